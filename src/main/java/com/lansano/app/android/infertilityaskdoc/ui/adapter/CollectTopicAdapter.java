/*
 * Binds saved forum topics, each a map of string fields, to topic_list_item rows and caches widget
 * lookups in a ViewHolder kept as the row's tag. Highlighting uses a row index from
 * GlobalApp.getGtopicosition, and delete mode comes from the static
 * MyCollectActivity.isShowTopicDel; both are read on every bind. Avatars load through the
 * application's bitmapUtils with one shared callback that rounds the image before it is shown.
 * Deleting removes the topic from the caller's list, refreshes, and hands the topic id to DelTask.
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
import com.lansano.app.android.infertilityaskdoc.ui.DelTask;
import com.lansano.app.android.infertilityaskdoc.ui.MemberLoginedActivity;
import com.lansano.app.android.infertilityaskdoc.ui.MyCollectActivity;
import com.lansano.app.android.infertilityaskdoc.ui.UserSpaceActivity;
import com.lansano.app.android.infertilityaskdoc.utils.BitmapHelp;
import com.lansano.app.android.infertilityaskdoc.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectTopicAdapter extends BaseAdapter {
	private Context mContext;
	private GlobalApp mApplication;
	private LayoutInflater inflater;

	private ArrayList<HashMap<String, String>> topicList;

	/**
	 * Separator placed between parts of the avatar URL.
	 */
	private String xiegang = "/";
	/**
	 * These colours are resolved once in the constructor and reused on every bind.
	 */
	private int white;
	private int black;
	private int topicnamecolor;

	public CollectTopicAdapter(Context context, GlobalApp app,
			ArrayList<HashMap<String, String>> list) {
		this.mContext = context;
		this.topicList = list;
		this.mApplication = app;
		this.inflater = LayoutInflater.from(this.mContext);
		this.white = this.mContext.getResources().getColor(R.color.white);
		this.black = this.mContext.getResources().getColor(R.color.black);
		this.topicnamecolor = this.mContext.getResources().getColor(
				R.color.topicnamecolor);
	}

	@Override
	public int getCount() {
		return topicList.size();
	}

	@Override
	public Object getItem(int position) {
		// Both getItem and getItemId return the position itself, not the map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView,
			ViewGroup parent) {

		ViewHolder holder;
		// Compared with position, not with a topic id. For example, a stored 2 highlights the
		// third row, whichever topic sits there.
		int selectedPosition = mApplication.getGtopicosition(); // 获取被选中Item的Position
		boolean isShowDel = MyCollectActivity.isShowTopicDel;

		final HashMap<String, String> map = topicList.get(position);
		// New rows are inflated and their widgets looked up once. Recycled rows fetch the cached
		// holder from their tag instead.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.topic_list_item, null);
			holder = new ViewHolder();
			if (convertView != null) {
				// 绑定组件
				holder.rlGroupBg = (RelativeLayout) convertView
						.findViewById(R.id.rl_group_del_item);
				holder.ivUserIcon = (ImageView) convertView
						.findViewById(R.id.iv_group_del_item_icon);// 帖子作者头像
				holder.tvtopicName = (TextView) convertView
						.findViewById(R.id.tv_group_del_item_name);// 帖子名称
				holder.tvHasPic = (TextView) convertView
						.findViewById(R.id.tv_group_del_item_picture);// 是否带照片标志
				holder.tvGroupIsTop = (TextView) convertView
						.findViewById(R.id.tv_group_del_item_istop);// 是否顶、精标志
				holder.tvUserName = (TextView) convertView
						.findViewById(R.id.tv_group_del_item_user_name);// 发贴人
				holder.tvSendTime = (TextView) convertView
						.findViewById(R.id.tv_group_del_item_time);// 发贴时间
				holder.tvTopicComment = (TextView) convertView
						.findViewById(R.id.tv_group_del_item_comment);// 评论次数
				holder.ivDel = (ImageView) convertView
						.findViewById(R.id.iv_group_del_item_delete);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every styled widget is set in both branches so a recycled row drops the previous item's
		// look.
		if (position == selectedPosition) {
			// 设置颜色
			holder.tvtopicName.setTextColor(white);
			holder.tvUserName.setTextColor(white);
			holder.tvSendTime.setTextColor(white);
			holder.tvTopicComment.setTextColor(white);
			// 设置背景
			holder.rlGroupBg
					.setBackgroundColor(mContext.getResources().getColor(R.color.topbarbg));
		} else {
			// 设置颜色
			holder.tvtopicName.setTextColor(black);
			holder.tvUserName.setTextColor(topicnamecolor);
			holder.tvSendTime.setTextColor(topicnamecolor);
			holder.tvTopicComment.setTextColor(mContext.getResources().getColor(
					R.color.sosel));
			// 设置背景
			holder.rlGroupBg.setBackgroundColor(mContext.getResources()
					.getColor(R.color.groupbg));
		}

		holder.tvtopicName.setText(map.get("title"));
		String haspic = map.get("haspic");
		// The picture marker is hidden only when haspic is exactly "0". Any other value, including
		// a missing key, shows it.
		if ("0".equals(haspic)) {
			holder.tvHasPic.setVisibility(View.GONE);
		} else {
			holder.tvHasPic.setVisibility(View.VISIBLE);
		}
		String isTop = map.get("istop");
		String isposts = map.get("isposts");
		// 解析istop值
		if (!isTop.equals("0") && !isposts.equals("0")) {
			holder.tvGroupIsTop.setVisibility(View.VISIBLE);
			holder.tvGroupIsTop.setText("顶 精");
		} else if (!isTop.equals("0")) {
			holder.tvGroupIsTop.setVisibility(View.VISIBLE);
			holder.tvGroupIsTop.setText("顶");
		} else if (!isposts.equals("0")) {
			holder.tvGroupIsTop.setVisibility(View.VISIBLE);
			holder.tvGroupIsTop.setText("精");
		} else {
			holder.tvGroupIsTop.setVisibility(View.INVISIBLE);
		}
		// The raw addtime value is turned into display text by DateUtil.compareTime.
		holder.tvSendTime.setText(DateUtil.compareTime(map.get("addtime")));
		holder.tvTopicComment.setText(map.get("count_comment"));

		final String username = map.get("username");
		holder.tvUserName.setText(username);
		// The URL is the imgurl resource directly followed by ss53, then "/", ss60, "/" and the
		// map's face value.
		String imageUrl = new StringBuffer(mContext.getString(R.string.imgurl))
				.append(mContext.getString(R.string.ss53)).append(xiegang)
				.append(mContext.getString(R.string.ss60)).append(xiegang)
				.append(map.get("face")).toString();
		// The shared callback rounds the bitmap before it reaches the view.
		mApplication.bitmapUtils.display(holder.ivUserIcon, imageUrl, callback);

		final String userid = map.get("userid");
		holder.ivUserIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the avatar opens MemberLoginedActivity when the author's userid equals
				// the signed-in member id. Otherwise it opens UserSpaceActivity with the author's
				// userid and username as extras.
				if (userid.equals(mApplication.getMemberId())) {
					mContext.startActivity(new Intent(mContext,
							MemberLoginedActivity.class));
				} else {
					Intent intent = new Intent(mContext,
							UserSpaceActivity.class);
					intent.putExtra("userid", userid);
					intent.putExtra("username", username);
					mContext.startActivity(intent);
				}
			}
		});
		// When delete mode is off, the icon is hidden, and any listener left from an earlier bind
		// stays attached to the hidden view.
		if(isShowDel){
			holder.ivDel.setVisibility(View.VISIBLE);
			holder.ivDel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes the topic from the shared list and refreshes first, then starts
					// DelTask with "0" and the map's topicid.
					topicList.remove(position);
					CollectTopicAdapter.this.notifyDataSetChanged();
					new DelTask(mContext, mApplication).execute("0", map.get("topicid"));
				}
			});
		}else{
			holder.ivDel.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Widget references found once per inflated row and reused while the row is recycled.
	 */
	class ViewHolder {
		RelativeLayout rlGroupBg;
		ImageView ivUserIcon;
		TextView tvtopicName;
		TextView tvUserName;
		TextView tvHasPic;
		TextView tvGroupIsTop;
		TextView tvSendTime;
		TextView tvTopicComment;
		ImageView ivDel;
	}

	/** 获取头像*/
	BitmapLoadCallBack<ImageView> callback = new SimpleBitmapLoadCallBack<ImageView>() {
		// Converts the DIMEN_10PX dimension to an int radius, rounds the loaded bitmap's border
		// with BitmapHelp, then lets the default handler put the result on the view.
		@Override
		public void onLoadCompleted(ImageView image, String uri,
				Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			float radius = mContext.getResources().getDimension(R.dimen.DIMEN_10PX);
			bitmap = BitmapHelp.getBitmapByRoundBorder(bitmap, (int) radius);
			super.onLoadCompleted(image, uri, bitmap, config, from);
		}
	};
}
