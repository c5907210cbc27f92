/*
 * Binds a list of Hospital records to the rows of a list view, one row for each element of the
 * list passed to the constructor. The adapter reads that list but never changes it. Each row shows
 * an icon loaded through the application's shared bitmap loader, along with the name, address,
 * telephone and distance. The row whose index equals the position stored in GlobalApp is drawn in
 * inverted colours. That index is read again on every bind, so callers change it in GlobalApp and
 * then refresh the list to move the highlight.
 */
package com.lansano.app.android.infertilityaskdoc.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.entity.Hospital;

import java.util.ArrayList;

/** 
 * @Description: 附近医院列表适配器
 */

public class NearbyHospListAdapter extends BaseAdapter {

	private ArrayList<Hospital> hospList;// 医院数据源
	private Context mContext;// 上下文对象
	private GlobalApp mApplication;// 自定义应用对象
	private BitmapDisplayConfig config;// 图片显示配置
	
	/** 
	 * Description: 带参构造函数
	 * @param context
	 * @param globalApp
	 * @param hospitalList
	 */
	public NearbyHospListAdapter(Context context, 
			GlobalApp globalApp, ArrayList<Hospital> hospitalList) {
		mContext = context;
		hospList = hospitalList;
		mApplication = globalApp;
		
		// One display config is built per adapter and reused for every row. The placeholder
		// drawable is shown both while the icon loads and if loading fails.
		config = new BitmapDisplayConfig();
		// 设置默认图片
		Drawable phdr = mContext.getResources().getDrawable(R.drawable.placeholder);
		config.setLoadFailedDrawable(phdr);
		config.setLoadingDrawable(phdr);
	}

	@Override
	public int getCount() {
		return hospList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// 从数据源中取出一条数据
		Hospital hospital = hospList.get(position);
		
		// Rows are recycled: a new row is inflated and its child views are cached in a ViewHolder
		// stored as the tag, while a reused row gets its holder back from the tag.
		ViewHolder holder = null;
		// 获取高亮显示的View的位置
		int gposition = mApplication.getGcommonposition();
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.nearbyhosp_group, null);
			holder = new ViewHolder();
			
			if (convertView != null) {
				
				holder.rlBg = (RelativeLayout) convertView.findViewById(R.id.rl_nearby_hosp);
				holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_nearby_hosp_icon);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_nearby_hosp_name);
				holder.tvAddr = (TextView) convertView.findViewById(R.id.tv_nearby_hosp_addr);
				holder.tvTel = (TextView) convertView.findViewById(R.id.tv_nearby_hosp_tel);
				holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_nearby_hosp_dis);
				holder.ivRight = (ImageView) convertView.findViewById(R.id.tv_nearby_hosp_right);
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 选中高亮显示 
		if(gposition == position){
			// Both branches set every colour and the arrow icon, because a recycled row may still
			// carry the highlighted look of the row it showed before.
			holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.topbarbg));
			holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tvAddr.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tvTel.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tvDistance.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.ivRight.setImageResource(R.drawable.ico1_2);
		}else{
			holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.tvName.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.tvAddr.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.tvTel.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.tvDistance.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.ivRight.setImageResource(R.drawable.ico1_1);
		}
		
		// 填充图片
		String imageUrl = new StringBuffer(mContext.getString(R.string.appu))
				.append(mContext.getString(R.string.sprit))
				.append(mContext.getString(R.string.appename))
				.append(mContext.getString(R.string.sprit))
				.append(mContext.getString(R.string.ss20))
				.append(mContext.getString(R.string.sprit))
				.append(hospital.smallpic).toString();

		// The icon URL joins several string resources with the separator resource and ends with
		// the hospital's smallpic value.
		mApplication.bitmapUtils.display(holder.ivIcon, imageUrl, config);

		holder.tvName.setText(hospital.hospname);
		holder.tvAddr.setText(mContext.getString(R.string.ISTR238)
				+ hospital.addr);
		holder.tvTel.setText(mContext.getString(R.string.ISTR239)
				+ hospital.tel);

		// The distance arrives as a string of metres, and a value that does not parse throws. At
		// 1000 or more it is shown in kilometres to two decimals, so "1534" gives "1.53 公里". Below
		// that the parsed double is printed as is, so "850" gives "850.0 米".
		Double distance = Double.parseDouble(hospital.distance);
		if (distance >= 1000) {
			holder.tvDistance.setText(String.format("%1$.2f", (distance/1000))
					+ " 公里");
		} else {
			holder.tvDistance.setText(distance + " 米");
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so that findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		RelativeLayout rlBg;
		ImageView ivIcon;
		TextView tvName;
		TextView tvAddr;
		TextView tvTel;
		TextView tvDistance;
		ImageView ivRight;
	}
}
