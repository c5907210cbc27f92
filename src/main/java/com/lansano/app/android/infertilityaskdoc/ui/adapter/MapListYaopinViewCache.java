/*
 * Holds one inflated drug row and finds each child view by id on first request, then returns the
 * stored reference. MapListYaopinAdapter keeps one of these in each row's tag so rebinding a
 * recycled row skips the view-tree search for the title, maker, indication, id, image and icon
 * views.
 */
package com.lansano.app.android.infertilityaskdoc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.R;

public class MapListYaopinViewCache {
	private View baseView;
	private ImageView imgzixun;
	private TextView yaopinname;
	private TextView changjia;
	private TextView zhuzhi; 
	private TextView id;
	private ImageView imgrxotc;
	private ImageView yaopinimage;

	public MapListYaopinViewCache(View baseView) {
		this.baseView = baseView;
	}
	public TextView getYaopinname() {
		// The first call searches the row for the view; later calls return the cached one. If the
		// layout lacks the id, the field stays null and every call searches again.
		if (yaopinname == null) {
			yaopinname= (TextView) baseView
					.findViewById(R.id.yaopinname);
		}
		return yaopinname;
	}

	public View getBaseView() {
		return baseView;
	}
	public TextView getChangjia() {
		if (changjia== null) {
			changjia= (TextView) baseView
					.findViewById(R.id.changjia);
		}
		return changjia;
	}
	public TextView getId() {
		if (id== null) {
			id= (TextView) baseView
					.findViewById(R.id.id);
		}
		return id;
	}
	public TextView getZhuzhi() {
		if (zhuzhi== null) {
			zhuzhi= (TextView) baseView
					.findViewById(R.id.zhuzhi);
		}
		return zhuzhi;
	}
	/**
	 * The adapter tags this view with the image URL, so it must be the same instance on each
	 * rebind of the row.
	 */
	public ImageView getYaopinimage() {
		if (yaopinimage== null) {
			yaopinimage= (ImageView) baseView
					.findViewById(R.id.yaopinimage);
		}
		return yaopinimage;
	}
	public ImageView getImgzixun() {
		if (imgzixun== null) {
			imgzixun= (ImageView) baseView
					.findViewById(R.id.imgzixun);
		}
		return imgzixun;
	}
}
