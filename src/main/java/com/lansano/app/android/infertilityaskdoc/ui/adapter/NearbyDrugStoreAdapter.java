/*
 * Shows DrugStore entries in nearbydrugstore_group rows with the store's name, prefixed address
 * and distance. getView reuses rows through a ViewHolder in the view tag. The row at GlobalApp's
 * getGcommonposition gets the topbarbg background, white text and icon ico1_2, and other rows get
 * a white background, black text and ico1_1. The distance string is read as metres and shown in
 * metres below 1000 and in kilometres from 1000 up.
 */
package com.lansano.app.android.infertilityaskdoc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.entity.DrugStore;

import java.util.ArrayList;

public class NearbyDrugStoreAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<DrugStore> drugstoreList;
	private GlobalApp mApplication;
	private LayoutInflater inflater;

	public NearbyDrugStoreAdapter(Context mContext, ArrayList<DrugStore> drugstoreList) {
		super();
		this.mContext = mContext;
		this.drugstoreList = drugstoreList;
		// The application context is cast to GlobalApp, so the app's Application class must be
		// GlobalApp or a subclass, or this throws ClassCastException.
		this.mApplication = (GlobalApp) mContext.getApplicationContext();
		inflater=LayoutInflater.from(mContext);
	}
	@Override
	public int getCount() {
		return drugstoreList.size();
	}

	@Override
	public Object getItem(int position) {
		// Every row reports no item object and id 0, so row data is reached only through
		// drugstoreList.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrugStore drugStore = drugstoreList.get(position);
		// 当前选中的行改变颜色
		int gposition = mApplication.getGcommonposition();
		
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.nearbydrugstore_group, null);
			holder = new ViewHolder();
			if (convertView != null) {
				holder.rlBg = (RelativeLayout) convertView.findViewById(R.id.rl_nearby_drugstore);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_drugstore_name);
				holder.tvAddr = (TextView) convertView.findViewById(R.id.tv_drugstore_addr);
				holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_drugstore_dis);
				holder.ivRight = (ImageView) convertView.findViewById(R.id.tv_drugstore_right);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set the background, all three text colours and the arrow icon, so a
		// recycled row never keeps a previous highlight.
		if (position == gposition) {
			holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.topbarbg));
			holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tvAddr.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tvDistance.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.ivRight.setImageResource(R.drawable.ico1_2);
		} else {
			holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.tvName.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.tvAddr.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.tvDistance.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.ivRight.setImageResource(R.drawable.ico1_1);
		}

		holder.tvName.setText(drugStore.name);
		// The ISTR238 string resource is put before the store address.
		holder.tvAddr.setText(mContext.getString(R.string.ISTR238) + drugStore.address);
		// distance must be a numeric string; a null value or non-numeric text throws. For example,
		// "1534" gives 1534/1000 formatted to two decimals, "1.53 公里", and "850" is shown through
		// Double's toString as "850.0 米".
		Double distance = Double.parseDouble(drugStore.distance);
		if (distance >= 1000) {
			holder.tvDistance.setText(String.format("%1$.2f", distance / 1000) + " 公里");
		} else {
			holder.tvDistance.setText(distance + " 米");
		}
		return convertView;
	}
	
	class ViewHolder{
		RelativeLayout rlBg;
		TextView tvName;//店铺名称
		TextView tvDistance;//距离
		TextView tvAddr;//地址
		TextView tvTel;//电话
		ImageView ivRight;
	}
}
