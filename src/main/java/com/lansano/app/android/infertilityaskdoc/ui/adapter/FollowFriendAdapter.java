/*
 * Binds the user's followed friends to follow_friend_item rows, caching widget lookups in a
 * ViewHolder stored as the row's tag. On each bind it compares the row position with
 * GlobalApp.getGcommonposition to choose highlighted or normal colours. It then fills the name,
 * sex, role and shared-groups text from the row's map. Avatars are built from string resources
 * plus the map's face value and loaded through bitmapUtils with a rounding callback. Each row's
 * letter button opens SendLetterActivity for that user.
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
import com.lansano.app.android.infertilityaskdoc.ui.SendLetterActivity;
import com.lansano.app.android.infertilityaskdoc.utils.BitmapHelp;

import java.util.ArrayList;
import java.util.HashMap;

public class FollowFriendAdapter extends BaseAdapter {
	private Context mContext;
	private GlobalApp mApplication;
	private LayoutInflater inflater;

	/**
	 * Held by reference from the caller and only read here.
	 */
	private ArrayList<HashMap<String, String>> friendList;

	/**
	 * Separator inserted between the later parts of the avatar URL.
	 */
	private String xiegang = "/";
	/**
	 * Colours looked up once at construction and reused by every bind.
	 */
	private int white;
	private int followfriendcolor;
	private int topicitemcolor;

	public FollowFriendAdapter(Context context, GlobalApp app,
			ArrayList<HashMap<String, String>> list) {
		this.mContext = context;
		this.friendList = list;
		this.mApplication = app;
		this.inflater = LayoutInflater.from(this.mContext);
		this.white = this.mContext.getResources().getColor(R.color.white);
		this.followfriendcolor = this.mContext.getResources().getColor(
				R.color.followfriendcolor);
		this.topicitemcolor = this.mContext.getResources().getColor(
				R.color.topicitemcolor);
	}

	@Override
	public int getCount() {
		return friendList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId both return the position itself, not the map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A row index, not a user id. A stored 0 highlights whatever user is first in the list.
		int selectedposition = mApplication.getGcommonposition(); // 获取被选中Item的Position
		HashMap<String, String> map = friendList.get(position);
		// A new row gets a fresh holder filled by findViewById. A recycled row reads the holder
		// back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.follow_friend_item, null);
			holder = new ViewHolder();
			if (convertView != null) {
				// 绑定组件
				holder.rlBg = (RelativeLayout) convertView
						.findViewById(R.id.rl_follow_friend_item);
				holder.ivUserIcon = (ImageView) convertView
						.findViewById(R.id.iv_follow_friend_item_icon);// 用户头像
				holder.tvUserName = (TextView) convertView
						.findViewById(R.id.tv_follow_friend_item_name);// 用户名称
				holder.tvSex = (TextView) convertView
						.findViewById(R.id.tv_follow_friend_item_sex);// 性别
				holder.tvGrade = (TextView) convertView
						.findViewById(R.id.tv_follow_friend_item_grade);// 等级
				holder.tvBothFollow = (TextView) convertView
						.findViewById(R.id.tv_follow_friend_item_both_follow);// 相同关注
				holder.tvLetter = (TextView) convertView
						.findViewById(R.id.tv_follow_friend_item_letter);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set every coloured widget and the background so recycled rows lose the old
		// highlight.
		if (position == selectedposition) {
			// 设置颜色
			holder.tvUserName.setTextColor(white);
			holder.tvSex.setTextColor(white);
			holder.tvGrade.setTextColor(white);
			holder.tvBothFollow.setTextColor(white);

			// 设置背景
			holder.rlBg.setBackgroundColor(mContext.getResources().getColor(
					R.color.topbarbg));
		} else {
			// 设置颜色
			holder.tvUserName.setTextColor(followfriendcolor);
			holder.tvSex.setTextColor(topicitemcolor);
			holder.tvGrade.setTextColor(topicitemcolor);
			holder.tvBothFollow.setTextColor(followfriendcolor);
			// 设置背景
			holder.rlBg.setBackgroundColor(mContext.getResources().getColor(
					R.color.followfriendbg));
		}

		final String username = map.get("username");
		holder.tvUserName.setText(username);
		String sexCode = map.get("sex");
		String sex = "";
		// Sex code "1" shows 男 and "2" shows 女. Any other value, or a missing key, leaves the text
		// empty.
		if ("1".equals(sexCode)) {
			sex = "男";
		} else if ("2".equals(sexCode)) {
			sex = "女";
		}
		holder.tvSex.setText(sex);
		// The ISTR180 string followed by the group names with commas swapped for 、, e.g. "a,b"
		// becomes "a、b". groupname must be present, since replace is called on it.
		String bothFollow = mContext.getString(R.string.ISTR180)
				+ map.get("groupname").replace(",", "、");
		holder.tvBothFollow.setText(bothFollow);
		// The role name fills the grade field.
		holder.tvGrade.setText(map.get("rolename"));
		// The URL is the imgurl resource directly followed by ss53, then "/", ss60, "/" and the
		// face value from the map.
		String imageUrl = new StringBuffer(mContext.getString(R.string.imgurl))
				.append(mContext.getString(R.string.ss53)).append(xiegang)
				.append(mContext.getString(R.string.ss60)).append(xiegang)
				.append(map.get("face")).toString();
		mApplication.bitmapUtils.display(holder.ivUserIcon, imageUrl, callback);

		final String userid = map.get("userid");
		// A new listener per bind replaces the previous one, so the button always targets the user
		// currently shown in the row.
		holder.tvLetter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SendLetterActivity.class);
				intent.putExtra("userid", userid);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Row widget references, looked up once per inflated view and reused on recycling.
	 */
	class ViewHolder {
		RelativeLayout rlBg;
		ImageView ivUserIcon;
		TextView tvUserName;
		TextView tvSex;
		TextView tvGrade;
		TextView tvBothFollow;
		TextView tvLetter;
	}

	/** 获取头像*/
	BitmapLoadCallBack<ImageView> callback = new SimpleBitmapLoadCallBack<ImageView>() {
		// Turns the DIMEN_10PX dimension into an int radius, rounds the loaded avatar with
		// BitmapHelp, then passes the rounded bitmap to the default handler to display.
		@Override
		public void onLoadCompleted(ImageView image, String uri,
				Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			float radius = mContext.getResources().getDimension(R.dimen.DIMEN_10PX);
			bitmap = BitmapHelp.getBitmapByRoundBorder(bitmap, (int) radius);
			super.onLoadCompleted(image, uri, bitmap, config, from);
		}
	};

}
