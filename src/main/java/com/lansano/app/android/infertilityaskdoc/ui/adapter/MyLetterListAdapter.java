/*
 * Binds a list of private letters, each a string map, to rows of letter_list_item that show a
 * rounded avatar, the sender's name, a relative time and the letter text. getView reuses rows
 * through a ViewHolder kept in the row's tag. It builds each avatar URL from string resources plus
 * the row's "face" value and passes it to the app-wide bitmapUtils with the shared callback, which
 * rounds the bitmap before display. Tapping the avatar opens UserSpaceActivity and tapping the
 * send label opens SendLetterActivity; both receive the row's "userid".
 */
package com.lansano.app.android.infertilityaskdoc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.SimpleBitmapLoadCallBack;
import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.ui.SendLetterActivity;
import com.lansano.app.android.infertilityaskdoc.ui.UserSpaceActivity;
import com.lansano.app.android.infertilityaskdoc.utils.BitmapHelp;
import com.lansano.app.android.infertilityaskdoc.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MyLetterListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The caller's list is kept by reference, so getCount and getView always read its current
	 * contents.
	 */
	private ArrayList<HashMap<String, String>> letterList;
	private GlobalApp mApplication;
	/**
	 * Separator placed between the segments of the avatar URL.
	 */
	private String xiegang = "/";

	public MyLetterListAdapter(Context mContext, GlobalApp mApplication, ArrayList<HashMap<String, String>> letterList) {
		super();
		this.mContext = mContext;
		this.letterList = letterList;
		this.mApplication = mApplication;
	}

	@Override
	public int getCount() {
		return letterList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, boxed, rather than the row's map; callers must read letterList
		// to get the data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, String> map = letterList.get(position);
		ViewHolder holder = null;
		// 判断是否缓存
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.letter_list_item, null);
			holder = new ViewHolder();
			if (convertView != null) {
				holder.ivUserIcon = (ImageView) convertView.findViewById(R.id.iv_letter_item_icon);
				holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_letter_item_name);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_letter_item_time);
				holder.tvContent = (TextView) convertView.findViewById(R.id.tv_letter_item_content);
				holder.tvSend = (TextView) convertView.findViewById(R.id.tv_letter_item_send);
			}
			// The holder is stored in the tag so that a recycled row, handled in the else branch,
			// reaches its child views without calling findViewById again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 头像
		String imageUrl = new StringBuffer().append(mContext.getString(R.string.imgurl)).append(mContext.getString(R.string.ss53)).append(xiegang).append(mContext.getString(R.string.ss60)).append(xiegang).append(map.get("face")).toString();
		// The URL is imgurl + ss53 + "/" + ss60 + "/" + face; with face "a.jpg" it ends in
		// "/a.jpg". If the map has no "face" key, StringBuffer appends the text "null".
		mApplication.bitmapUtils.display(holder.ivUserIcon, imageUrl, callback);

		// 私信用户
		String username = map.get("username");
		// The name is set on both paths so that a recycled row never keeps the previous letter's
		// sender name.
		if (username != null) {
			holder.tvUserName.setText(username);
		} else {
			holder.tvUserName.setText("");
		}
		// 时间
		holder.tvTime.setText(DateUtil.compareTime(map.get("addtime")));
		// 信件内容
		holder.tvContent.setText(map.get("content"));
		// 用户ID
		final String userid = map.get("userid");
		// 去个人空间
		holder.ivUserIcon.setOnClickListener(new View.OnClickListener() {
			// Listeners are attached again on every getView, so a recycled row opens the user
			// captured in this call's final userid, not the user of the row it last showed.
			public void onClick(View v) {
				Intent intent=new Intent(mContext,UserSpaceActivity.class);
				intent.putExtra("userid", userid);
				mContext.startActivity(intent);
			}
		});
		// 回复用户信件
		holder.tvSend.setOnClickListener(new View.OnClickListener() {
			// Reply goes to the same userid as the avatar click, and SendLetterActivity receives
			// it under the "userid" extra.
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SendLetterActivity.class);
				intent.putExtra("userid", userid);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches the child views of one inflated row. getView fills it once per new view and reuses it
	 * after that.
	 */
	class ViewHolder {
		ImageView ivUserIcon;// 头像
		TextView tvUserName;//用户名
		TextView tvTime;
		TextView tvContent;
		TextView tvSend;// 给用户回复信件
	}
	
	// 头像加载完成后裁成圆角
	BitmapLoadCallBack<ImageView> callback = new SimpleBitmapLoadCallBack<ImageView>() {
		@Override
		public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			// One callback serves every row. It replaces the loaded bitmap with a rounded copy
			// whose radius is the DIMEN_10PX dimension in pixels, cut down to an int; for example,
			// 10.5 px becomes 10.
			super.onLoadCompleted(container, uri, BitmapHelp.getBitmapByRoundBorder(bitmap, (int) mContext.getResources().getDimension(R.dimen.DIMEN_10PX)), config, from);
		}
	};
}
