/*
 * Binds a list of forum topics, each a string map, to topic_list_item rows. Each row shows a
 * title, a picture marker, top and featured badges, the author's name and rounded avatar, a
 * relative post time and a comment count. As in the other list adapters, the row at GlobalApp's
 * getGcommonposition is highlighted, and each recycled row keeps a ViewHolder in its tag. The
 * avatar URL is built from string resources plus "face" and loaded through the app-wide
 * bitmapUtils, and the shared callback rounds the image. Tapping the avatar opens
 * MemberLoginedActivity when the author is the current member, and UserSpaceActivity otherwise.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.SimpleBitmapLoadCallBack;
import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.ui.MemberLoginedActivity;
import com.lansano.app.android.infertilityaskdoc.ui.UserSpaceActivity;
import com.lansano.app.android.infertilityaskdoc.utils.BitmapHelp;
import com.lansano.app.android.infertilityaskdoc.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTopicListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Kept by reference, so the adapter always reads the caller's current list.
	 */
	private ArrayList<HashMap<String, String>> topicList;
	private GlobalApp mApplication;
	/**
	 * Separator between the segments of the avatar URL.
	 */
	private String xiegang = "/";
	/**
	 * The inflater and three text colours are resolved once in the constructor. Background colours
	 * and sosel are looked up on each getView.
	 */
	private LayoutInflater inflater;
	private int white;
	private int black;
	private int topicnamecolor;

	public MyTopicListAdapter(Context mContext, GlobalApp mApplication, ArrayList<HashMap<String, String>> topicList) {
		super();
		this.mContext = mContext;
		this.topicList = topicList;
		this.mApplication = mApplication;
		inflater=LayoutInflater.from(mContext);
		white=mContext.getResources().getColor(R.color.white);
		black=mContext.getResources().getColor(R.color.black);
		topicnamecolor=mContext.getResources().getColor(R.color.topicnamecolor);
	}

	@Override
	public int getCount() {
		return topicList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed index, not the topic map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Read on every getView, so a changed selection applies when the rows are next redrawn.
		int selectedPosition = mApplication.getGcommonposition();
		HashMap<String, String> map = topicList.get(position);
		ViewHolder holder = null;
		//判断是否缓存
		if (convertView == null) {
			convertView=inflater.inflate(R.layout.topic_list_item, null);
			holder = new ViewHolder();
			if (convertView != null) {
				//控件初始化
				holder.rlBg=(RelativeLayout) convertView.findViewById(R.id.rl_group_del_item);
				holder.ivUserIcon = (ImageView) convertView.findViewById(R.id.iv_group_del_item_icon);
				holder.tvtopicName = (TextView) convertView.findViewById(R.id.tv_group_del_item_name);
				holder.tvHasPic = (TextView) convertView.findViewById(R.id.tv_group_del_item_picture);
				holder.tvGroupIsTop = (TextView) convertView.findViewById(R.id.tv_group_del_item_istop);
				holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_group_del_item_user_name);
				holder.tvSendTime = (TextView) convertView.findViewById(R.id.tv_group_del_item_time);
				holder.tvTopicComment = (TextView) convertView.findViewById(R.id.tv_group_del_item_comment);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//group item,选中后变背景色及字体颜色
		if(position==selectedPosition){
			// Every styled view is set in both branches, so a recycled row drops any highlight
			// left from its previous position.
			holder.tvtopicName.setTextColor(white);
			holder.tvUserName.setTextColor(white);
			holder.tvSendTime.setTextColor(white);
			holder.tvTopicComment.setTextColor(white);
			holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.topbarbg));
		}else{
			holder.tvtopicName.setTextColor(black);
			holder.tvUserName.setTextColor(topicnamecolor);
			holder.tvSendTime.setTextColor(topicnamecolor);
			holder.tvTopicComment.setTextColor(mContext.getResources().getColor(R.color.sosel));
			holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.groupbg));
		}
		// 设置帖子标题
		holder.tvtopicName.setText(map.get("title"));
		//是否有图
		String haspic = map.get("haspic");
		// Because "0".equals is used, a missing haspic value shows the picture marker. GONE
		// removes the marker's space from the row.
		if ("0".equals(haspic)) {
			holder.tvHasPic.setVisibility(View.GONE);
		} else {
			holder.tvHasPic.setVisibility(View.VISIBLE);
		}
		// 置顶帖子
		String isTop = map.get("istop");
		String isposts = map.get("isposts");
		// Any value other than "0" counts as set. For example, istop "1" with isposts "0" gives
		// "顶", and both set gives "顶 精". Unlike haspic, both keys must be present, because equals
		// is called on the value itself and a null value throws NullPointerException.
		if (!isTop.equals("0") && !isposts.equals("0")) {
			holder.tvGroupIsTop.setVisibility(View.VISIBLE);
			holder.tvGroupIsTop.setText("顶 精");
		} else if (!isTop.equals("0")) {
			holder.tvGroupIsTop.setVisibility(View.VISIBLE);
			holder.tvGroupIsTop.setText("顶");
		} else if(!isposts.equals("0")){
			holder.tvGroupIsTop.setVisibility(View.VISIBLE);
			holder.tvGroupIsTop.setText("精");
		}else {
			// INVISIBLE hides the badge but keeps its space in the layout, unlike GONE, which is
			// used for the picture marker.
			holder.tvGroupIsTop.setVisibility(View.INVISIBLE);
		}
		//发表时间
		holder.tvSendTime.setText(DateUtil.compareTime(map.get("addtime")));
		// 设置帖子评论次数
		holder.tvTopicComment.setText(map.get("count_comment"));
		//user name
		String username = map.get("username");
		// The name is set directly; a missing username gives empty text.
		holder.tvUserName.setText(username);
		//get head imgurl
		String imageUrl = new StringBuffer().append(mContext.getString(R.string.imgurl)).append(mContext.getString(R.string.ss53)).append(xiegang).append(mContext.getString(R.string.ss60)).append(xiegang).append(map.get("face")).toString();
		// The URL has the form imgurl + ss53 + "/" + ss60 + "/" + face. A missing face appends
		// "null".
		mApplication.bitmapUtils.display(holder.ivUserIcon, imageUrl, callback);
		// Captured for the click listener, so each recycled row acts on the author of the row it
		// currently shows.
		final String userid=map.get("userid");
		//to user space
		holder.ivUserIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//如果是自己，跳转到会员页
				if(userid.equals(mApplication.getMemberId())){
					mContext.startActivity(new Intent(mContext,MemberLoginedActivity.class));
				}else{
					Intent intent=new Intent(mContext,UserSpaceActivity.class);
					intent.putExtra("userid", userid);
					// username is sent along with userid to the other user's space.
					intent.putExtra("username", username);
					mContext.startActivity(intent);					
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the child views of one topic row. It is stored in the row's tag.
	 */
	class ViewHolder {
		RelativeLayout rlBg;
		ImageView ivUserIcon;// 头像
		TextView tvUserName;// 用户昵称
		TextView tvGroupIsTop;// 置顶帖子
		TextView tvHasPic;// 是否有图
		TextView tvtopicName;// 帖子标题
		TextView tvSendTime;
		TextView tvTopicComment;// 评论次数
	}

	// 头像加载完成后裁成圆角
	BitmapLoadCallBack<ImageView> callback = new SimpleBitmapLoadCallBack<ImageView>() {
		@Override
		public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			// Passes a rounded copy of the loaded bitmap to the default display. The radius is
			// DIMEN_10PX in pixels, cut down to an int.
			super.onLoadCompleted(container, uri, BitmapHelp.getBitmapByRoundBorder(bitmap, (int) mContext.getResources().getDimension(R.dimen.DIMEN_10PX)), config, from);
		}
	};
}
