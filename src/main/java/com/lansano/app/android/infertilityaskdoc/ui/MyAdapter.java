/*
 * Adapts a list of row maps with the keys "id", "jibingname" and "pinyin" into rows grouped under
 * letter headers. getView shows a header on a row when the upper-cased pinyin initial differs from
 * the previous row's, so each letter gets one header only if the data is sorted by pinyin. A row
 * is highlighted when its id equals GlobalApp's Gjbposition. Of the SectionIndexer methods, only
 * getPositionForSection does any work.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class MyAdapter extends BaseAdapter implements SectionIndexer
{

	private ArrayList<HashMap<String,Object>> dataarr = new ArrayList<HashMap<String,Object>>();
	private Context context;//运行上下文
	
	public MyAdapter(Context _context,ArrayList<HashMap<String,Object>> arr)
	{
		// The caller's list replaces the initial empty one, so the adapter reads that same object
		// and shows its later changes.
		this.dataarr = arr;
		this.context = _context;
	}
	
	@Override
	public int getCount()
	{
		return dataarr.size();
	}

	@Override
	public Object getItem(int index)
	{
		return dataarr.get(index);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	@SuppressWarnings({ "unused", "unchecked" })
	public View getView(int position, View v, ViewGroup parent)
	{
		
		Map<String, Object> map = dataarr.get(position);
		
		//判断是否获取当前位置，如果是则设置选中颜色
		GlobalApp gla = (GlobalApp)context.getApplicationContext();
		// The selected row, whose "id" text equals this stored position, gets a topbarbg
		// background with white text; every other row gets white with black text.
		String temppos = gla.getGjbposition();
		
		String strid = map.get("id").toString();
		
		// The context must be an Activity, because its layout inflater is taken through this cast.
		LayoutInflater inflate = ((Activity) context).getLayoutInflater();
		View view = inflate.inflate(R.layout.jblist_group, null);
		LinearLayout header = (LinearLayout) view.findViewById(R.id.section);
		
		String jibingname = map.get("jibingname").toString();

		String label = map.get("pinyin").toString();
		
		
		if (label == null || label.equals(""))
		{
			//处理有些编码不存在的情况
			label = "~";
		}
		char firstChar = label.toUpperCase().charAt(0);
		

		// The first row always gets a header. For pinyin "an", "ba", "bo", the rows get headers A,
		// B and none.
		if (position == 0)
		{
			setSection(header, label);
		}
		else
		{
			
			Map<String, Object> map1 = dataarr.get(position - 1);
			
			String preLabel = map1.get("pinyin").toString();
			if (preLabel == null || preLabel.equals(""))
			{
				preLabel = "~";
			}
			char preFirstChar = preLabel.toUpperCase().charAt(0);
			if (firstChar != preFirstChar)
			{
				setSection(header, label);
			}
			else
			{
				header.setVisibility(View.GONE);
			}
		}
		TextView textView = (TextView) view.findViewById(R.id.textView);
		textView.setText(jibingname);
		
		LinearLayout lintxt = (LinearLayout) view.findViewById(R.id.lintxt);
		if(temppos.equals(strid))
		{
			lintxt.setBackgroundColor(context.getResources().getColor(R.color.topbarbg));
			textView.setTextColor(context.getResources().getColor(R.color.white));
		}
		else
		{
			lintxt.setBackgroundColor(context.getResources().getColor(R.color.white));
			textView.setTextColor(context.getResources().getColor(R.color.black));
		}


		
		return view;
		
	}

	/**
	 * Adds one TextView holding the upper-cased first letter of the label. Because getView
	 * inflates a fresh row each time, the header never collects more than one label.
	 */
	private void setSection(LinearLayout header, String label)
	{
		TextView text = new TextView(context);
		header.setBackgroundColor(context.getResources().getColor(R.color.topbarbg));
		text.setTextColor(Color.BLACK);
		text.setText(label.substring(0, 1).toUpperCase());
		text.setTextSize(20);
		text.setPadding(5, 0, 0, 0);
		text.setGravity(Gravity.CENTER_VERTICAL);
		header.addView(text);
	}
	/**
	 * section is a character code compared with each row's upper-cased pinyin initial ("~" for an
	 * empty pinyin, as in getView). It returns the first matching row, or -1 when no row matches.
	 */
	@SuppressWarnings("unchecked")
	public int getPositionForSection(int section)
	{
		// The '#' section always jumps to the top row.
		if(section=='#')
		{
			return 0;
		}
		
		// Scans linearly from the top; with rows "an" and "ba", section 'B' returns 1.
		for (int i = 0; i < dataarr.size(); i++)
		{
			Map<String, Object> map = dataarr.get(i);
			
			
			String l = map.get("pinyin").toString();
			char firstChar = l.equals("") ? '~' : l.toUpperCase().charAt(0);
			if (firstChar == section)
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position)
	{
		// Every position maps to section 0, and getSections returns null.
		return 0;
	}

	@Override
	public Object[] getSections()
	{
		return null;
	}

}
