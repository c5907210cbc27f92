/*
 * Binds topic rows, each a string map, into list item views and reuses inflated views through a
 * holder kept in each view's tag. The row whose index equals the position stored on the
 * application object gets white text and a highlighted background. The other rows get the normal
 * colors. Each row shows a title, a picture marker, a top/featured badge, a relative time, a reply
 * count, the poster name and an avatar. The avatar is loaded by the application's bitmap loader
 * and rounded by a shared callback. Tapping the avatar opens the member screen for the current
 * user, or a user space screen for anyone else.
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

public class GroupDetailAdapter extends BaseAdapter {

	/**
	 * Joined between the path segments of the avatar URL.
	 */
	private String xiegang="/";
	private Context mContext;
	private GlobalApp mApplication;
	/**
	 * Assigned by reference in the constructor, so changes the caller makes to this list are what
	 * getCount and getView see. Rows are read by the keys title, haspic, istop, isposts, uptime,
	 * count_comment, username, userid and face.
	 */
	private ArrayList<HashMap<String, String>> topicList;
	private LayoutInflater inflater;
	/**
	 * Resolved once in the constructor; the highlight background, reply color and row background
	 * are still looked up on every bind.
	 */
	private int white,black,topicnamecolor;
	

	public GroupDetailAdapter(Context c,GlobalApp app,ArrayList<HashMap<String, String>> tList) {
		this.mContext = c;
		this.topicList = tList;
		this.mApplication = app;
		this.inflater = LayoutInflater.from(mContext);
		white=mContext.getResources().getColor(R.color.white);
		black=mContext.getResources().getColor(R.color.black);
		topicnamecolor=mContext.getResources().getColor(R.color.topicnamecolor);
	}
	
	@Override
	public int getCount() {
		return this.topicList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Read on every bind, so changing the stored position and refreshing the list moves the
		// highlight.
		int selectedPosition=mApplication.getGtopicosition();
		ViewHolder quan;
		final HashMap<String, String> toc = topicList.get(position);
		if (convertView == null) {
			quan = new ViewHolder();
			convertView = inflater.inflate(R.layout.topic_list_item, null);
			if (convertView != null) {
				quan.rlGroupBg=(RelativeLayout)convertView.findViewById(R.id.rl_group_del_item);
				quan.ivUserIcon = (ImageView) convertView.findViewById(R.id.iv_group_del_item_icon);
				quan.tvtopicName = (TextView) convertView.findViewById(R.id.tv_group_del_item_name);
				quan.tvHasPic = (TextView) convertView.findViewById(R.id.tv_group_del_item_picture);
				quan.tvGroupIsTop = (TextView) convertView.findViewById(R.id.tv_group_del_item_istop);
				quan.tvUserName = (TextView) convertView.findViewById(R.id.tv_group_del_item_user_name);
				quan.tvSendTime = (TextView) convertView.findViewById(R.id.tv_group_del_item_time);
				quan.tvTopicComment = (TextView) convertView.findViewById(R.id.tv_group_del_item_comment);
			}
			
			// Keeping the holder on the view lets recycled views skip the findViewById lookups.
			convertView.setTag(quan);
		} else {
			quan = (ViewHolder) convertView.getTag();
		}
		
		// Both branches set every text color and the background, so a recycled view that was
		// highlighted is reset, and the other way round.
		if(position==selectedPosition) {
			quan.tvtopicName.setTextColor(white);
			quan.tvUserName.setTextColor(white);
			quan.tvSendTime.setTextColor(white);
			quan.tvTopicComment.setTextColor(white);
			quan.rlGroupBg.setBackgroundColor(mContext.getResources().getColor(R.color.topbarbg));
		}else {
			quan.tvtopicName.setTextColor(black);
			quan.tvUserName.setTextColor(topicnamecolor);
			quan.tvSendTime.setTextColor(topicnamecolor);
			quan.tvTopicComment.setTextColor(mContext.getResources().getColor(R.color.sosel));
			quan.rlGroupBg.setBackgroundColor(mContext.getResources().getColor(R.color.groupbg));
		}
		//设置帖子标题
		quan.tvtopicName.setText(toc.get("title"));
		//是否有图片,0代表没有
		String haspic=toc.get("haspic");
		// Only the exact string "0" hides the marker; any other value, including a missing key,
		// shows it.
		if("0".equals(haspic)) {
			quan.tvHasPic.setVisibility(View.GONE);
		}else {
			quan.tvHasPic.setVisibility(View.VISIBLE);
		}
		//设置是否为置顶或精华主题
		String isTop=toc.get("istop");
		String isposts=toc.get("isposts");
		// Example: istop "1" and isposts "0" shows "顶"; both "1" shows "顶 精"; both "0" makes the
		// badge INVISIBLE, so it still keeps its space in the layout.
		if(!isTop.equals("0")&&!isposts.equals("0")) {
			quan.tvGroupIsTop.setVisibility(View.VISIBLE);
			quan.tvGroupIsTop.setText("顶 精");
		}else if(!isTop.equals("0")) {
			quan.tvGroupIsTop.setVisibility(View.VISIBLE);
			quan.tvGroupIsTop.setText("顶");
		}else if(!isposts.equals("0")) {
			quan.tvGroupIsTop.setVisibility(View.VISIBLE);
			quan.tvGroupIsTop.setText("精");
		}else {
			quan.tvGroupIsTop.setVisibility(View.INVISIBLE);
		}
		//设置时间显示
		quan.tvSendTime.setText(DateUtil.compareTime(toc.get("uptime")));
		//设置回复数
		quan.tvTopicComment.setText(toc.get("count_comment"));
		//显示发帖者姓名
		 final String username=toc.get("username");
		quan.tvUserName.setText(username);
		//显示用户头像
		final String userid=toc.get("userid");
		// The URL is the imgurl resource, then the ss53 and ss60 resources and the face value,
		// with "/" between each.
		StringBuffer sb = new StringBuffer(mContext.getString(R.string.imgurl));
		 sb.append(mContext.getString(R.string.ss53)).append(xiegang)
		   .append(mContext.getString(R.string.ss60)).append(xiegang)
		   .append(toc.get("face"));
		String imgurlString=sb.toString();
		// The shared callback is passed here so the loaded bitmap is rounded before it is shown.
		mApplication.bitmapUtils.display(quan.ivUserIcon, imgurlString,callback);
		//点击查看用户详细信息
		quan.ivUserIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new listener is set on every bind, capturing this row's userid and username,
				// so a recycled view never opens an earlier row's poster.
				if(userid.equals(mApplication.getMemberId())){
                	//本用户
                   mContext.startActivity(new Intent(mContext,MemberLoginedActivity.class));
				}else{
					//非本人
					Intent i = new Intent(mContext,UserSpaceActivity.class);
					i.putExtra("userid", userid);
					i.putExtra("username", username);
					mContext.startActivity(i);
				}

			}
		});

		return convertView;
	}
	
	/**
	 * Rounds each loaded bitmap with a radius taken from DIMEN_10PX, then hands it to the default
	 * completion handling to be displayed.
	 */
	BitmapLoadCallBack<ImageView> callback=new SimpleBitmapLoadCallBack<ImageView>() {
		@Override
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config,
				BitmapLoadFrom from) {
			super.onLoadCompleted(container, uri,
					BitmapHelp.getBitmapByRoundBorder(bitmap,(int)mContext.getResources().getDimension(R.dimen.DIMEN_10PX)), config,
					from);

		}
	};

	
	/**
	 * Caches the child views of one inflated row between binds.
	 */
	class ViewHolder  {
			RelativeLayout rlGroupBg;
			ImageView ivUserIcon;
	        TextView tvtopicName;
	        TextView tvHasPic;
	        TextView tvGroupIsTop;
	        TextView tvUserName;
	        TextView tvSendTime;
	        TextView tvTopicComment;
	        String Data; 
	}
}
