/*
 * Holds one department row; the constructor sets only keshiname, so id stays null until setId is
 * called.
 */
package com.lansano.app.android.infertilityaskdoc.ui.adapter;

public class MapListHospkeshi {
	private String id;
	private String keshiname;

	public MapListHospkeshi(String keshi) {
		this.keshiname = keshi;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKeshiname() {
		return keshiname;
	}

	public void setKeshiname(String keshiname) {
		this.keshiname = keshiname;
	}

}
