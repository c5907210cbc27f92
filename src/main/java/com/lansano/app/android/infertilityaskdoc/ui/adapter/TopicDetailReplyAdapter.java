/*
 * Shows the replies to a topic as list rows, each built from a string map holding the reply's
 * text, author, floor, optional quoted reply and optional picture. Rows carry click handlers: the
 * avatar and name open a user page, the picture opens an enlarged dialog, the reply button opens
 * the reply screen, and for a logged-in user the praise button posts a like in a background
 * PraiseTask. The clickPosition and isClick fields link a praise click to a later redraw. A
 * "loveok" response raises the row's count_love in the shared list and refreshes the adapter, and
 * a bind of the clicked row then plays a short hint animation. The context must be an Activity,
 * since it is cast to one for screen metrics and for starting screens for a result.
 */
package com.lansano.app.android.infertilityaskdoc.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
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
import com.lansano.app.android.infertilityaskdoc.http.HttpUtils;
import com.lansano.app.android.infertilityaskdoc.ui.LoginActivity;
import com.lansano.app.android.infertilityaskdoc.ui.MemberLoginedActivity;
import com.lansano.app.android.infertilityaskdoc.ui.TopicReplyActivity;
import com.lansano.app.android.infertilityaskdoc.ui.UserSpaceActivity;
import com.lansano.app.android.infertilityaskdoc.utils.ActivityForResultUtil;
import com.lansano.app.android.infertilityaskdoc.utils.BitmapHelp;
import com.lansano.app.android.infertilityaskdoc.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * @Description: 评论适配器
 */

public class TopicDetailReplyAdapter extends BaseAdapter {

	/**
	 * Separator placed between the segments of the picture and avatar URLs.
	 */
	private String xiegang = "/";
	
	private ArrayList<HashMap<String, String>> topicList;// 话题数据源
	private Context mContext;// 上下文对象
	private GlobalApp mApplication;// 自定义应用对象
	
	// 用于记录用户点击赞的评论位置
	private int clickPosition = -1;
	/**
	 * Set together with clickPosition when a logged-in user taps praise. A bind of that row while
	 * this is true plays the hint animation and clears it. PraiseTask also clears it when the
	 * response holds no comma.
	 */
	private boolean isClick = false;
	
	/** 
	 * Description: 带参构造函数
	 * @param context
	 * @param globalApp
	 * @param topicarr
	 */
	public TopicDetailReplyAdapter(Context context,
			GlobalApp globalApp, ArrayList<HashMap<String, String>> topicarr) {
		mContext = context;
		topicList = topicarr;
		mApplication = globalApp;
	}

	@Override
	public int getCount() {
		return topicList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// 从数据源中取出一条数据
		final HashMap<String, String> map = topicList.get(position);
		// Each row map must hold every key read below, since a missing key makes toString or
		// parsing throw. pic_bwidth and pic_bheight are needed only when picaddr is non-empty, and
		// referusername only when the quote is non-empty.
		ViewHolder holder = null;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.topic_detail_replay_item, null);
			holder = new ViewHolder();
			
			if (convertView != null) {
				
				holder.ivUserIcon = (ImageView) convertView.findViewById(R.id.iv_topic_detail_reply_user_icon);
				holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_topic_detail_reply_user_name); 
				holder.tvUserGrade = (TextView) convertView.findViewById(R.id.tv_topic_detail_reply_user_grade);
				holder.tvSendTime = (TextView) convertView.findViewById(R.id.tv_topic_detail_reply_time);
				holder.tvContent = (TextView) convertView.findViewById(R.id.tv_topic_detail_reply_content);
				holder.tvReferContent = (TextView) convertView.findViewById(R.id.tv_topic_detail_reply_cite);
				holder.tvSeat = (TextView) convertView.findViewById(R.id.tv_topic_detail_reply_user_seat);
				holder.tvCity = (TextView) convertView.findViewById(R.id.tv_topic_detail_reply_user_city);
				holder.tvPraise = (TextView) convertView.findViewById(R.id.tv_topic_detail_reply_praise);//赞按钮
				holder.tvPraiseHint = (TextView) convertView.findViewById(R.id.tv_topic_detail_reply_praise_hint);//赞提示
				holder.tvReply = (TextView) convertView.findViewById(R.id.tv_topic_detail_reply);
				holder.ivContentImg = (ImageView) convertView.findViewById(R.id.iv_topic_detail_reply_count_img);
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 设置回复时间
		String sendtime = DateUtil.compareTime(map.get("addtime").toString());
		holder.tvSendTime.setText(sendtime);
		// 设置用户名
		final String userName = map.get("username").toString();
		holder.tvUserName.setText(userName);
		String reply = map.get("content").toString();
		// Paired markers are replaced before single ones, so that "&N&&N&" or "&R&&N&" becomes one
		// line break instead of two.
		reply = reply.replace("&N&&N&", "\r\n");
		reply = reply.replace("&R&&N&", "\r\n");
		reply = reply.replace("&R&", "\r\n");
		reply = reply.replace("&N&", "\r\n");
		holder.tvContent.setText(reply);
		holder.tvUserGrade.setText(map.get("rolename").toString());
		holder.tvCity.setText(map.get("city_name").toString());
		// 设置引用内容
		String quote = map.get("refercontent").toString();
		// In the quote, line markers become tabs rather than line breaks.
		quote = quote.replace("&N&", "\t");
		quote = quote.replace("&R&", "\t");
		// 如果引用内容为空则隐藏控件 
		if (!"".equals(quote)) {
			// The span range starts at 2 because the prefix "引用" is two characters. With the
			// username "abc", the bold, coloured part covers indices 2 to 5, which is exactly the
			// name. A relative size of 1.0 leaves the text size unchanged.
			String referusername = map.get("referusername").toString();
			StringBuffer suberc = new StringBuffer("引用").append(referusername)
					.append(":  ").append(quote);
			// 文本样式
			int len = referusername.length();
			SpannableString ss = new SpannableString(suberc);
			// 粗体
			ss.setSpan(new StyleSpan(Typeface.BOLD), 2, 2 + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 字体
			ss.setSpan(new RelativeSizeSpan(1.0f), 2, 2 + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 前景色
			ss.setSpan(new ForegroundColorSpan(
					mContext.getResources().getColor(R.color.referusernamecolor)), 2, 2 + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tvReferContent.setVisibility(View.VISIBLE);
			holder.tvReferContent.setText(ss);
		} else {
			holder.tvReferContent.setVisibility(View.GONE);
		}

		// 设置第几楼
		holder.tvSeat.setText(map.get("site").toString());

		// 创建图片的base路径
		String url = new StringBuffer(mContext.getString(R.string.imgurl))
				.append(mContext.getString(R.string.ss53)).append(xiegang)
				.append(mContext.getString(R.string.ss65)).append(xiegang)
				.toString();

		// 图片地址为空则隐藏图片
		String picaddr = map.get("picaddr").toString();

		// Visibility is set in both branches because a recycled row may still show the previous
		// reply's picture.
		if ("".equals(picaddr)) {
			holder.ivContentImg.setVisibility(View.GONE);
		} else {
			holder.ivContentImg.setVisibility(View.VISIBLE);

			// 设置图片的宽高
			// 这里是指定ImageView的宽高
			ViewGroup.LayoutParams para = holder.ivContentImg.getLayoutParams();
			DisplayMetrics metric = new DisplayMetrics();
			((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
			final float width = metric.widthPixels;// 屏幕宽度
			final float height = metric.heightPixels;// 屏幕高度
			final float picWidth = Float.parseFloat(map.get("pic_bwidth"));
			final float picHeight = Float.parseFloat(map.get("pic_bheight"));
			// On screens wider than 480 pixels the picture keeps the width and height given in the
			// map. Otherwise the width is scaled by the screen's width-to-height ratio and the
			// height follows the picture's aspect ratio. On a 480 by 800 screen, a 300 by 200
			// picture gets width 480*300/800 = 180 and height 200/300*180 = 120.
			if (width > 480) {
				para.width = (int) picWidth;
				para.height = (int) picHeight;
			} else {
				para.width = (int) ((width * picWidth) / height);
				para.height = (int) ((picHeight / picWidth) * para.width);
			}
			holder.ivContentImg.setLayoutParams(para);
			
			final String picUrl = url + picaddr;
			mApplication.bitmapUtils.display(holder.ivContentImg, picUrl);
			// 增加点击图片放大显示功能
			holder.ivContentImg.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					//弹出一个dialog，大图
					View imgEntryView = LayoutInflater.from(mContext).inflate(R.layout.dialog_photo_entry, null); // 大图布局 
					final Dialog dialog = new Dialog(mContext, R.style.selectorDialog); 
					ImageView img = (ImageView) imgEntryView.findViewById(R.id.large_image);
					LayoutParams para2 = img.getLayoutParams();
					// Only the height of the enlarged image is set: it is the height the picture
					// would have if stretched to the screen width, for example 480 / 300 * 200 =
					// 320. Tapping the dialog's content view cancels the dialog.
					para2.height = (int) (width / picWidth * picHeight);
					mApplication.bitmapUtils.display(img, picUrl);
					dialog.setContentView(imgEntryView);
					dialog.show();
					//点击图片消失 
					imgEntryView.setOnClickListener(new OnClickListener() { 
						@Override 
						public void onClick(View v) { 
							dialog.cancel(); 
						} 
					});  
				}
			});
		}
		// 显示用户头像
		String getstr = new StringBuilder()
				.append(mContext.getString(R.string.imgurl))
				.append(mContext.getString(R.string.ss53)).append(xiegang)
				.append(mContext.getString(R.string.ss60)).append(xiegang)
				.toString();

		String imageUrl = getstr + map.get("face").toString();

		// The avatar goes through callback, which rounds its corners before it is shown.
		mApplication.bitmapUtils.display(holder.ivUserIcon, imageUrl, callback);
		
		// 获取回复用户的ID
		final String userid = map.get("userid").toString();
		// The avatar and the name share the same behaviour. The member's own id opens
		// MemberLoginedActivity, and any other id opens UserSpaceActivity with that user's id and
		// name.
		holder.ivUserIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userid.equals(mApplication.getMemberId())) {
					mContext.startActivity(new Intent(mContext,
							MemberLoginedActivity.class));
				} else {
					Intent intent = new Intent(mContext,
							UserSpaceActivity.class);
					intent.putExtra("userid", userid);
					intent.putExtra("username", userName);
					mContext.startActivity(intent);
				}
			}
		});
		holder.tvUserName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userid.equals(mApplication.getMemberId())) {
					mContext.startActivity(new Intent(mContext,
							MemberLoginedActivity.class));
				} else {
					Intent intent = new Intent(mContext,
							UserSpaceActivity.class);
					intent.putExtra("userid", userid);
					intent.putExtra("username", userName);
					mContext.startActivity(intent);
				}
			}
		});
		
		// 赞
		holder.tvPraise.setText(map.get("count_love").toString());
		
		// The count text was set from count_love just above and is written back unchanged here.
		// The step that matters is the hint, which slides up 100 pixels over one second and is
		// hidden when the animation ends. Clearing isClick keeps the animation from replaying on
		// later binds.
		if (isClick) {
			if (clickPosition == position) {
				int praiseCount = Integer.parseInt(holder.tvPraise.getText().toString());
				holder.tvPraise.setText(Integer.toString(praiseCount));
				isClick = false;
				
				holder.tvPraiseHint.setVisibility(View.VISIBLE);
				TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -100.0f);
				animation.setDuration(1000);
				holder.tvPraiseHint.startAnimation(animation);
				final ViewHolder holder1 = holder;
				animation.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						holder1.tvPraiseHint.setVisibility(View.GONE);
					}
				});
			}
		}
		
		final String referid = map.get("referid").toString();
		// clickPosition is set before the task is created because PraiseTask copies it into its
		// own field at construction. A logged-out user gets only a toast.
		holder.tvPraise.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ("1".equals(mApplication.getIsLogin())) {
					isClick = true;
					clickPosition = position;
					
					// 执行赞request
					new PraiseTask().execute(referid);
				 } else {
					Toast.makeText(mContext, mContext.getString(R.string.ISTR215), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// 回复评论
		holder.tvReply.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the user is logged in, the reply screen receives the topic id, this reply's
				// referid and the author's name, and is started for a result. Otherwise a toast is
				// shown and the login screen is started for a result.
				if ("1".equals(mApplication.getIsLogin())) {
					Intent intent = new Intent(mContext,
							TopicReplyActivity.class);
					String topicid = map.get("topicid").toString();
					intent.putExtra("topicid", topicid);
					intent.putExtra("referid", referid);
					intent.putExtra("username", userName);
					((Activity) mContext).startActivityForResult(intent, ActivityForResultUtil.REQUEST_CODE_FINISH);
				} else {
					Toast.makeText(mContext, mContext.getString(R.string.ISTR215), Toast.LENGTH_SHORT).show();
					((Activity)mContext).startActivityForResult(new Intent(mContext, LoginActivity.class), ActivityForResultUtil.REQUEST_TOPIC_DETIAL);
				}
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView ivUserIcon;
		TextView tvUserName;
		TextView tvUserGrade;
		TextView tvSendTime;
		TextView tvContent;
		TextView tvReferContent;
		TextView tvSeat;
		TextView tvCity;
		TextView tvPraise;
		TextView tvPraiseHint;
		TextView tvReply;
		ImageView ivContentImg;
	}
	
	// 头像加载完成后做圆角处理
	BitmapLoadCallBack<ImageView> callback = new SimpleBitmapLoadCallBack<ImageView>() {

		// Rounds the loaded avatar with a radius from DIMEN_10PX, then hands the rounded bitmap to
		// the default completion so it is placed in the view.
		@Override
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {

			super.onLoadCompleted(container, uri, BitmapHelp
					.getBitmapByRoundBorder(
							bitmap,
							(int) mContext.getResources().getDimension(
									R.dimen.DIMEN_10PX)), config, from);
		}
	};
	
	//点赞的异步任务
	class PraiseTask extends AsyncTask<String, Void, String>{
		// The row clicked when this task was made; a later click does not move it.
		private final int position = clickPosition;
		
		//耗时操作在子线程
		@Override
		protected String doInBackground(String... params) {

			// Sends the device id, member id, password and the reply's referid to a URL joined
			// from string resources. The parameter names also come from string resources. Any
			// exception from the post is printed and leaves the result null.
			String commentid = params[0];
			HashMap<String, Object> parms = new HashMap<String, Object>();
			GlobalApp gla = (GlobalApp) (mContext.getApplicationContext());
			parms.put(mContext.getString(R.string.ak), gla.getDeviceid());
			parms.put(mContext.getString(R.string.pp43), gla.getMemberId());
			parms.put(mContext.getString(R.string.pp45), gla.getPwd());
			parms.put(mContext.getString(R.string.pp71), commentid);
			
			StringBuffer buffer = new StringBuffer(
					mContext.getString(R.string.myburl))
					.append(mContext.getString(R.string.murl))
					.append(mContext.getString(R.string.ss75))
					.append(mContext.getString(R.string.sevtag1))
					.append(mContext.getString(R.string.sevtag2));
			
			String result = null;
			try {
				result = HttpUtils.doPost(buffer.toString(), parms);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		//在主线程刷新数据
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			//如果result返回的值包含逗号，说明是正确执行操作
			if (result != null && result.contains(",")) {
				// A response holding a comma is split and its first part is checked. Only "loveok"
				// raises count_love by one in the list entry for the captured row and refreshes
				// the list, which lets the hint animation run on that row's next bind.
				String love = result.split(",")[0];
				//如果赞成功
				if ("loveok".equals(love)) {
					// The count is raised for the row this task was made for.
					HashMap<String, String> map = topicList.get(position);
					int loveCount = Integer.parseInt(map.get("count_love")) + 1;
					//将赞数加一
					map.put("count_love", Integer.toString(loveCount));
					topicList.set(position, map);
					notifyDataSetChanged();
				}
			} else {
				// A response with no comma, including null, clears isClick. "e102" also shows a
				// toast saying the reply was already praised.
				if ("e102".equals(result)) {    //说明重复赞
					Toast.makeText(mContext, "您已经赞过该回复！", Toast.LENGTH_SHORT).show();
					isClick = false;
				} else {    //其他返回值只重置点击状态
					isClick = false;
				}
			}
		}
	}
}
