/*
 * Holds one inflated row view and looks up its child views by id only on first use, caching each
 * one so later binds of a recycled row avoid repeated findViewById calls.
 */
package com.lansano.app.android.infertilityaskdoc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.R;

public class MapListViewCache {
	private View baseView;
	private TextView hospname;
	private TextView addr;
	private TextView hosplevel; 
	private TextView id;
	private TextView tel;
	private ImageView imgzixun;
	private ImageView yiyuanimage;
	public MapListViewCache(View baseView) {
		this.baseView = baseView;
	}
	
	public TextView getHospname() {
		// The first call searches the row's view tree; after that the stored reference is
		// returned. If the id is absent from the layout, the result stays null and the search
		// repeats on every call.
		if (hospname == null) {
			hospname= (TextView) baseView
					.findViewById(R.id.hospname);
		}
		return hospname;
	}

	public View getBaseView() {
		return baseView;
	}
	public TextView getAddr() {
		if (addr== null) {
			addr= (TextView) baseView
					.findViewById(R.id.addr);
		}
		return addr;
	}
	public TextView getId() {
		if (id== null) {
			id= (TextView) baseView
					.findViewById(R.id.id);
		}
		return id;
	}
	public TextView getTel() {
		if (tel== null) {
			tel= (TextView) baseView
					.findViewById(R.id.tel);
		}
		return tel;
	}
	public TextView getHosplevel() {
		if (hosplevel== null) {
			hosplevel= (TextView) baseView
					.findViewById(R.id.hosplevel);
		}
		return hosplevel;
	}
	public ImageView getImgzixun() {
		if (imgzixun== null) {
			imgzixun= (ImageView) baseView
					.findViewById(R.id.imgzixun);
		}
		return imgzixun;
	}
}
