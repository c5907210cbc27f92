/*
 * Binds a list of notices, each a string map, to notice_list_item rows that show a relative time
 * and the notice content. The row at GlobalApp's getGcommonposition is highlighted with white text
 * on the topbarbg colour, and every other row uses noticecolor and noticenamecolor on groupbg. A
 * row whose "topicid" is not "0" gets a grey right arrow after its content. getView sets only the
 * colour of tvName, never its text.
 */
package com.lansano.app.android.infertilityaskdoc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MyNoticeListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<HashMap<String, String>> letterList;
	private GlobalApp mApplication;
	/**
	 * Inflater and the two most used colours are resolved once here. topbarbg, groupbg and
	 * noticenamecolor are still looked up on every getView.
	 */
	private LayoutInflater inflater;	
	private int white;
	private int noticecolor;

	public MyNoticeListAdapter(Context mContext, GlobalApp mApplication, ArrayList<HashMap<String, String>> letterList) {
		super();
		this.mContext = mContext;
		this.letterList = letterList;
		this.mApplication = mApplication;
		inflater=LayoutInflater.from(mContext);
		white=mContext.getResources().getColor(R.color.white);
		noticecolor=mContext.getResources().getColor(R.color.noticecolor);
	}

	@Override
	public int getCount() {
		return letterList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Read on every getView, so a change to the shared position shows only when the list
		// redraws its rows.
		int selectedposition=mApplication.getGcommonposition();
		 HashMap<String, String> map = letterList.get(position);
		 ViewHolder holder = null;
		 if (convertView == null) {
			 convertView = inflater.inflate(R.layout.notice_list_item, null);
			 holder = new ViewHolder();
			 if (convertView != null) {
				 // 控件初始化
				 holder.tvTime = (TextView) convertView.findViewById(R.id.tv_notice_item_time);
				 holder.tvName = (TextView) convertView.findViewById(R.id.tv_notice_item_name);
				 holder.tvContent = (TextView) convertView.findViewById(R.id.tv_notice_item_content);
				 holder.rlBg=(RelativeLayout) convertView.findViewById(R.id.rl_notice_item);
			 }
			 convertView.setTag(holder);
		 } else {
			 holder = (ViewHolder) convertView.getTag();
		 }
		 //当前点击项 背景改变
		 if(position==selectedposition){
			 // Both branches set every colour and the background, so a recycled row never keeps
			 // the highlight of the position it showed before.
			 holder.tvTime.setTextColor(white);
			 holder.tvName.setTextColor(white);
			 holder.tvContent.setTextColor(white);
			 holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.topbarbg));
		 }else{
			 holder.tvTime.setTextColor(noticecolor);
			 holder.tvName.setTextColor(mContext.getResources().getColor(R.color.noticenamecolor));
			 holder.tvContent.setTextColor(noticecolor);
			 holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.groupbg));
		 }
		 //是否关联帖子
		 if("0".equals(map.get("topicid"))){//不关联帖子
			 holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		 }else{
			 holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_arrow_gray, 0);
			 // The value 3 is in pixels, the unit setCompoundDrawablePadding uses.
			 holder.tvContent.setCompoundDrawablePadding(3);
		 }
		 // 设置消息时间
		 holder.tvTime.setText(DateUtil.compareTime(map.get("addtime")));
		 // 消息内容
		 holder.tvContent.setText(map.get("content"));
		 return convertView;
	}
	/**
	 * Holds the child views of one notice row. It is attached to the row's tag so recycled rows
	 * can reuse it.
	 */
	class ViewHolder {
		TextView tvTime;// 消息时间
		TextView tvName;// 消息标题
		TextView tvContent;// 消息内容
		RelativeLayout rlBg;
	}
}
