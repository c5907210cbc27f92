/*
 * Shows a list of user records, each a map of strings, as rows of a list view. Row views are
 * reused through a holder kept in the view's tag. Each bind sets the name, a sex label decoded
 * from a code, the role and group names, and starts an async load of a rounded avatar whose URL is
 * built from string resources and the "face" value. Tapping the avatar opens either the current
 * member's page or that user's space. Tapping send opens a private message screen, but only when
 * logged in and only for another user.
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
import android.widget.Toast;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.SimpleBitmapLoadCallBack;
import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.ui.MemberLoginedActivity;
import com.lansano.app.android.infertilityaskdoc.ui.SendLetterActivity;
import com.lansano.app.android.infertilityaskdoc.ui.UserSpaceActivity;
import com.lansano.app.android.infertilityaskdoc.utils.BitmapHelp;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索用户列表
 */
public class UserAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference and not copied, so getCount and getView always reflect the caller's
	 * current list contents.
	 */
	private ArrayList<HashMap<String, String>> friendList;
	private GlobalApp mApplication;
	/**
	 * Path separator placed between the URL parts when the avatar address is built.
	 */
	private String xiegang = "/";

	public UserAdapter(Context context, GlobalApp mApplication, ArrayList<HashMap<String, String>> friendList) {
		this.mContext = context;
		this.friendList = friendList;
		this.mApplication = mApplication;
	}

	@Override
	public int getCount() {
		return friendList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the row's map, so callers must index friendList
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convert, ViewGroup parent) {

		HashMap<String, String> map = friendList.get(position);

		ViewHolder holder = null;
		// Inflates and looks up child views only when no recycled row is offered; later binds
		// reuse the holder from the tag and skip findViewById.
		if (convert == null) {
			convert = LayoutInflater.from(mContext).inflate(R.layout.user_item, null);
			holder = new ViewHolder();
			if (convert != null) {
				holder.ivUserIcon = (ImageView) convert.findViewById(R.id.iv_user_item_icon);
				holder.tvUserName = (TextView) convert.findViewById(R.id.tv_user_item_name);
				holder.tvSex = (TextView) convert.findViewById(R.id.tv_user_item_sex);
				holder.tvGrade = (TextView) convert.findViewById(R.id.tv_user_item_grade);
				holder.tvBothFollow = (TextView) convert.findViewById(R.id.tv_user_item_both_follow);
				holder.tvSend = (TextView) convert.findViewById(R.id.tv_user_item_send);
			}
			convert.setTag(holder);
		} else {
			holder = (ViewHolder) convert.getTag();
		}

		String username = map.get("username");
		holder.tvUserName.setText(username);
		String sexCode = map.get("sex");
		String sex = "";
		// Code "1" gives 男 and "2" gives 女; any other value, including a missing key (null),
		// leaves the label empty.
		if ("1".equals(sexCode)) {
			sex = "男";
		} else if ("2".equals(sexCode)) {
			sex = "女";
		}
		holder.tvSex.setText(sex);
		holder.tvGrade.setText(map.get("rolename"));

		// Concatenates imgurl, ss53, "/", ss60, "/" and face; a missing face key appends the text
		// "null", since StringBuffer.append writes null that way.
		String imageUrl = new StringBuffer(mContext.getString(R.string.imgurl)).append(mContext.getString(R.string.ss53)).append(xiegang).append(mContext.getString(R.string.ss60)).append(xiegang).append(map.get("face")).toString();
		// The shared callback swaps in a rounded copy of the bitmap before it is shown.
		mApplication.bitmapUtils.display(holder.ivUserIcon, imageUrl, callback);
		// Commas in the group list become enumeration commas, e.g. "a,b" is shown as "a、b" after
		// the ISTR180 prefix.
		holder.tvBothFollow.setText(mContext.getString(R.string.ISTR180) + map.get("groupname").replace(",", "、"));

		// Captured by both listeners; new listeners are set on every bind, so a recycled row
		// always acts on the user now shown in it.
		final String userid = map.get("userid");
		holder.ivUserIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The logged-in member's own avatar leads to the member activity, and any other
				// user's avatar passes their id to the user space.
				if (userid.equals(mApplication.getMemberId()) == true) {
					mContext.startActivity(new Intent(mContext, MemberLoginedActivity.class));
				} else {
					Intent intent = new Intent(mContext, UserSpaceActivity.class);
					intent.putExtra("userid", userid);
					mContext.startActivity(intent);
				}
			}
		});

		holder.tvSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 发私信
				if ("1".equals(mApplication.getIsLogin()) == true) {

					if (userid.equals(mApplication.getMemberId()) == true) {
						Toast.makeText(mContext, "不能给自己发私信", Toast.LENGTH_SHORT).show();
					} else {
						Intent i = new Intent(mContext, SendLetterActivity.class);
						i.putExtra("userid", userid);
						mContext.startActivity(i);
					}
				} else {
					Toast.makeText(mContext, mContext.getString(R.string.ISTR215), Toast.LENGTH_SHORT).show();
				}

			}
		});

		return convert;
	}

	class ViewHolder {
		ImageView ivUserIcon;
		TextView tvUserName;
		TextView tvSex;
		TextView tvGrade;
		TextView tvBothFollow;
		TextView tvSend;
	}

	/**
	 * One instance serves every row; it rounds each loaded bitmap with a radius taken from
	 * DIMEN_10PX (in pixels), then lets the default display run.
	 */
	BitmapLoadCallBack<ImageView> callback = new SimpleBitmapLoadCallBack<ImageView>() {
		public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			super.onLoadCompleted(container, uri, BitmapHelp.getBitmapByRoundBorder(bitmap, (int) mContext.getResources().getDimension(R.dimen.DIMEN_10PX)), config, from);
		}

	};
}
