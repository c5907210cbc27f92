/*
 * Lists diseases from the local SQLite table yaopin, sorted by pinyin and grouped under letter
 * headers. A SideBar is attached to the ListView. A typed query, sent by the search icon or the
 * Enter key, opens YaopinActivity with the text and flag "0". Tapping a row opens it with that
 * row's disease name and flag "1". The tapped row's id is stored in GlobalApp as gypposition,
 * which the adapter reads on every getView to highlight that row. onCreate resets the value to
 * "0".
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.db.JibingDBHelper;
import com.lansano.app.android.infertilityaskdoc.view.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YaopinJibingActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ListView mListView;
	/**
	 * 适配器
	 */
	private MyAdapter mAdapter;
	/**
	 * 数据
	 */
	private ArrayList<HashMap<String, Object>> mData = new ArrayList<HashMap<String, Object>>();
	
	/**
	 * Holds the last query sent to YaopinActivity.
	 */
	private String qryjibing="";
	EditText  editjb;
	
	SideBar indexBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jibinglist);
		
		TextView txtback = (TextView)findViewById(R.id.imgfanhuiid);
		txtback.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				finish();	
			}
		});
		
		
		editjb = (EditText)findViewById(R.id.texthosp);
		editjb.setHint(getResources().getText(R.string.ISTR41));
		TextView txtheader = (TextView)findViewById(R.id.toptxtid);
		txtheader.setText("对症找药");
		
		ImageView imgquery = (ImageView)findViewById(R.id.imgquery);
		imgquery.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				//隐藏软键盘
				InputMethodManager imm =  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(editjb.getWindowToken(), 0); //强制隐藏键盘   
			    
			    String jibing = editjb.getText().toString().trim();
			    // An empty query only clears the field; YaopinActivity is still started, with an
			    // empty "jibing".
			    if (jibing.equals("")){
					editjb.setText("");
				}
			    qryjibing = jibing;
			    Bundle bundle=new Bundle();
			    bundle.putString("jibing", qryjibing);
			    //flag =0 直接传入的字符；flag != 0 直接跳转到quickjump的回掉
			    bundle.putString("flag", "0");
			    Intent intent =new Intent(YaopinJibingActivity.this,YaopinActivity.class);
			    intent.putExtras(bundle);
	            startActivity(intent);					    
			}
		});

		editjb.setOnKeyListener(new View.OnKeyListener() {
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Acting only on ACTION_DOWN keeps one Enter press from launching twice, since
					// the press also delivers ACTION_UP. Returning false lets the key event go on
					// to the default handling.
					if (keyCode == KeyEvent.KEYCODE_ENTER
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
						// 隐藏软键盘
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
						
						String jibing = editjb.getText().toString().trim();
					    if (jibing.equals("")){
							editjb.setText("");
						}
					    qryjibing = jibing;
					    Bundle bundle=new Bundle();
					    bundle.putString("jibing", qryjibing);
					    //flag =0 直接传入的字符；flag != 0 直接跳转到quickjump的回掉
					    bundle.putString("flag", "0");
					    Intent intent =new Intent(YaopinJibingActivity.this,YaopinActivity.class);
					    intent.putExtras(bundle);
			            startActivity(intent);					  
					}

					return false;
				}
		});		
		
		GlobalApp gla = (GlobalApp)getApplicationContext();
		// Resets the stored selection to "0", so a row is highlighted only if its id is "0".
		gla.setGypposition("0");
		
		//实例化listview
		mListView = (ListView) findViewById(R.id.jbListView);
		
		/**
		 * 实例化自定义的MyAdapter
		 */
		mAdapter = new MyAdapter(this,mData);
        /**
         * 绑定Adapter
         */
		mListView.setAdapter(mAdapter);
		/**
		 * 设置item点击的监听器
		 */
		mListView.setOnItemClickListener(this);
		/**
		 * 加载本地疾病数据
		 */
		loaddata();
		
		
		indexBar=(SideBar)this.findViewById(R.id.sideBar); 
		// Hands the ListView to the SideBar index control.
		indexBar.setListView(mListView);	
		//隐藏KEYBOARD 
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |   
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);  

		InputMethodManager imm =  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	    if (imm.isActive()) {
	    	imm.hideSoftInputFromWindow(editjb.getWindowToken(), 0); //强制隐藏键盘  
	    }	
	    imm.hideSoftInputFromWindow(editjb.getWindowToken(), 0); //强制隐藏键盘  
		
	}
	
	/**
	 * 加载本地数据
	 */
	private void loaddata() {
		// Clears and refills the same list instance the adapter holds, so notifyDataSetChanged is
		// enough to redraw. The cursor and database are closed once every row has been copied into
		// maps.
		mData.clear();
		JibingDBHelper dbHelper = new JibingDBHelper(this,JibingDBHelper.DB_NAME);
		SQLiteDatabase db =dbHelper.getWritableDatabase();
		Cursor c =db.rawQuery("SELECT id,jibing,pinyin FROM yaopin  " +
				            " ORDER BY pinyin asc ",
				            null);
		while (c.moveToNext()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", c.getString(0));
			map.put("jibing", c.getString(1));
			map.put("pinyin", c.getString(2));
			mData.add(map);
		}
		c.close();
		db.close();
		mAdapter.notifyDataSetChanged();
	}	
	/**
	 * ListView的点击监听器
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try{
		
			Map<String, Object> map = mData.get(position);
			GlobalApp gla = (GlobalApp)getApplicationContext();
			// Stores the tapped id and notifies the adapter, so the highlight has moved to that
			// row when the user comes back.
			gla.setGypposition(map.get("id").toString());

			mAdapter.notifyDataSetChanged();			
			
		    Bundle bundle=new Bundle();
		    bundle.putString("jibing", map.get("jibing").toString());
		    //flag =0 直接传入的字符；flag != 0 直接跳转到quickjump的回掉
		    bundle.putString("flag", "1");
		    Intent intent =new Intent(YaopinJibingActivity.this,YaopinActivity.class);
		    intent.putExtras(bundle);
            startActivity(intent);			
		}
		catch(Exception e)
		{
			Log.e("jb to detail：", e.getMessage());
		}
	}	
	
    /**
     * 自定义ListView的适配器
     */
	class MyAdapter extends BaseAdapter implements SectionIndexer
	{
		private Context context;
		/**
		 * 数据
		 */
		private ArrayList<HashMap<String, Object>> dataarr = new ArrayList<HashMap<String, Object>>();
		/**
		 * 构造函数
		 * @param context 上下文
		 * @param arr 数据
		 */
		public MyAdapter(Context context, ArrayList<HashMap<String, Object>> arr) 
		{
			// Keeps a reference to the activity's list rather than a copy, so rows added by
			// loaddata appear after notifyDataSetChanged.
			dataarr = arr;
			this.context = context;
		}

		@Override
		public int getCount() {
			return dataarr.size();
		}

		@Override
		public Object getItem(int position) {
			return dataarr.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports item id 0.
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			HashMap<String, Object> map = dataarr.get(position);

			GlobalApp gla = (GlobalApp)this.context.getApplicationContext();
			String temppos = gla.getGypposition();
			String strid = map.get("id").toString();
			
			LayoutInflater inflate = ((Activity)this.context).getLayoutInflater();
			// A fresh view is inflated on each call and the recycled view v is ignored. So the
			// section header starts empty every time, and setSection never adds a second label.
			View view = inflate.inflate(R.layout.jblist_group, null);
			
			LinearLayout header = (LinearLayout) view
					.findViewById(R.id.section);
			
			String jibingname = map.get("jibing").toString();
			String label = map.get("pinyin").toString();
			// A header is shown when the uppercased first letter of this row's pinyin differs from
			// the previous row's. For pinyin "aixin", "anmo", "bao", rows 0 and 2 get headers "A"
			// and "B", and row 1's header is GONE. Pinyin must be non-empty for charAt(0).
			char firstChar = label.toUpperCase().charAt(0);
			if (position == 0) {
				setSection(header, label);
			} else {
				map = dataarr.get(position - 1);
				String preLabel = map.get("pinyin").toString();
				char preFirstChar = preLabel.toUpperCase().charAt(0);
				if (firstChar != preFirstChar) {
					setSection(header, label);
				} else {
					header.setVisibility(View.GONE);
				}
			}			
			TextView textView = (TextView) view.findViewById(R.id.textView);
			textView.setText(jibingname);
			
			LinearLayout lintxt = (LinearLayout)view.findViewById(R.id.lintxt);
			
			// The row whose id matches the stored gypposition gets the top-bar background with
			// white text; all other rows get white with black text.
			if(temppos .equals( strid))
			{
				lintxt.setBackgroundColor(this.context.getResources().getColor(R.color.topbarbg));
				textView.setTextColor(this.context.getResources().getColor(R.color.white));

			}
			else
			{
				lintxt.setBackgroundColor(this.context.getResources().getColor(R.color.white));
				textView.setTextColor(this.context.getResources().getColor(R.color.black));
			}
			return view;
		}
		
		/**
		 * Adds one green header label holding the first letter of the label, in uppercase.
		 */
		private void setSection(LinearLayout header, String label) {
			TextView text = new TextView(this.context);
			header.setBackgroundColor(0xff99d583);
			text.setTextColor(Color.BLACK);
			text.setText(label.substring(0, 1).toUpperCase());
			text.setTextSize(20);
			text.setPadding(5, 0, 0, 0);
			text.setGravity(Gravity.CENTER_VERTICAL);
			header.addView(text);
		}

		@Override
		public int getPositionForSection(int section) {
			// The section is taken as a character code. '#' maps to the top; any other value maps
			// to the first row whose uppercased pinyin initial equals it, or -1 if none does. With
			// the rows above, 'B' returns 2.
			if (section=='#') {
				return 0;
			}
			
			else {
				for (int i = 0; i < dataarr.size(); i++) {
					HashMap<String, Object> map = dataarr.get(i);

					String l=map.get("pinyin").toString();
					char firstChar = l.toUpperCase().charAt(0);
					if (firstChar == section) {
						return i;
					}
				}	
			}
			return -1;
		}

		@Override
		public int getSectionForPosition(int position) {
			// Every position reports section 0, and getSections returns null.
			return 0;
		}

		@Override
		public Object[] getSections() {
			return null;
		}
	}



	/**
	 * The BaseActivity hooks are empty because onCreate does all the setup.
	 */
	@Override
	protected void findViewById() {
	}



	@Override
	protected void setListener() {
	}



	@Override
	protected void init() {
	}
	
}
