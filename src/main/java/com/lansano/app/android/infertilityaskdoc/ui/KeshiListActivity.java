/*
 * Shows a two-level expandable list built from the SQLite tables keshi and keshiitem, and stores
 * the tapped entry in the shared GlobalApp before leaving the screen. onCreate first fills missing
 * GlobalApp defaults, then reads the "ismodal" extra, which decides whether the bottom tab bar or
 * a back button is shown. It then calls initdata to fill the parallel lists groups and childs,
 * hands them to DiquExpandableAdapter, and installs the click handlers. A pick sets Gkeshi, clears
 * Gjibing and sets Homerefreshtag to 1. In tab mode ("0") it then opens HosplistActivity and
 * finishes; in modal mode ("1") it only finishes, so the caller reads the choice from GlobalApp.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.Installation;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeshiListActivity extends BaseActivity{

	
	/**
	 * Index i holds the child rows of groups index i, each a map under the key "child"; this list
	 * must stay the same length as groups, because the adapter and the click handlers index both
	 * by the same groupPosition.
	 */
	List<List<Map<String,String>>> childs;					//第二级列表数据，按下钻顺序
	/**
	 * Each entry maps "group" to its title. The first two entries are fixed in initdata, and one
	 * more follows for each row of the keshi table.
	 */
	List<Map<String,String>> groups ;				//第一级列表数据，按下钻顺序
	
	private ExpandableListView diquexplistview;				//树形列表


	/**
	 * Defaults to "0"; onCreate replaces it from the intent extra, and the click handlers,
	 * onResume and onPause compare it against "0" or "1".
	 */
	private String ismodal = "0";//是否是作为返回列表显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 访问layout布局文件
		try
		{
			setContentView(R.layout.selectkeshi);
			
			//访问布局中的控件
			diquexplistview = (ExpandableListView)findViewById(R.id.expandlistview);
			
		}
		catch(Exception er)
		{
			finish();
		}
		
		//判断是否第一次初始化
		final GlobalApp gla = (GlobalApp)getApplicationContext();
		// Each GlobalApp field that is still null gets a default, so these blocks run only while
		// those fields stay null, normally once per process. The Gcity block also records the
		// screen size used below for the bottom margin, and the Gkeshi block also stores the
		// device id and resets the tab and list position fields to "0".
		try
		{
			if(gla.getGcity()==null)
			{
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				gla.setGscreenwidth(dm.widthPixels);
				gla.setGscreenheight(dm.heightPixels);
				
				gla.setGcity("");//定位城市
				
			}
			if(gla.getGprovince()==null)
			{
				gla.setGprovince("");
			}
			if(gla.getGhospname()==null)
			{
				gla.setGhospname("");
			}
			if(gla.getGkeshi()==null)
			{
				gla.setGkeshi("");
				
				// The installation id is stored with all dashes and spaces removed.
				String id = Installation.id(this).replaceAll("-", "").replaceAll(" ", "");
				gla.setDeviceid(id);
				
				gla.setHomerefreshtag(0);
				
				gla.setGposition("0");
				gla.setGfavposition("0");
				gla.setGzixunposition("0");
				gla.setGneardrugposition("0");
				gla.setGnearhospposition("0");
				
			}
			
		}
		catch(Exception err)
		{
			
		}
		
		//作为返回列表则隐藏底部栏，并可用返回按钮关闭界面
		Bundle bundle =this.getIntent().getExtras(); 
		// With no extras, the bundle is null. The exception is swallowed, and ismodal keeps its
		// default "0", as it does when the extras lack the key.
		try
		{
			String modal = bundle.getString("ismodal", ismodal);
			ismodal = modal;
		}
		catch(Exception er3)
		{
			//这里不处理
		}
		// Modal mode: the bottom bar is removed, the list takes all remaining height through
		// weight 1 with zero margins, and the back text closes the screen.
		if(ismodal.equals("1"))
		{
			LinearLayout lnbottom = (LinearLayout)findViewById(R.id.main_bottom);
			lnbottom.setVisibility(View.GONE);
			
			
			LinearLayout.LayoutParams lp = new  LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,1);
			lp.gravity = Gravity.TOP;
			lp.setMargins(0, 0, 0, 0);
			diquexplistview.setLayoutParams(lp);
			
			//显示返回按钮并设置事件
			TextView txtback = (TextView)findViewById(R.id.imgfanhuiid);
			txtback.setOnClickListener(new Button.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					//关闭界面
					finish();
				}
			});
			
			
		}
		else
		{
			//显示底部栏
			LinearLayout lnbottom = (LinearLayout)findViewById(R.id.main_bottom);
			// Tab mode: the bar stays visible and the back text is hidden but still takes its
			// space.
			lnbottom.setVisibility(View.VISIBLE);
			//隐藏title返回按钮
			TextView txtback = (TextView)findViewById(R.id.imgfanhuiid);
			txtback.setVisibility(View.INVISIBLE);
			//重设bottom margins
			try
			{
				LinearLayout.LayoutParams lp = new  LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT ,LayoutParams.FILL_PARENT);
				lp.gravity = Gravity.TOP;
				// Leaves room below the list for the bottom bar, scaled by the stored screen
				// height: 800 gives 80, 1280 gives 110, and 480 gives 50. A height of exactly 900
				// matches neither test and also gets 50.
				if(gla.getGscreenheight()>480&&gla.getGscreenheight()<900)
				{
					lp.setMargins(0, 0, 0, 80);
				}
				else if(gla.getGscreenheight()>900)
				{
					lp.setMargins(0, 0, 0, 110);
				}
				else
				{
					lp.setMargins(0, 0, 0, 50);
				}
				diquexplistview.setLayoutParams(lp);	
			}
			catch(Exception err)
			{
				
			}
			
			//设置底部标签切换
			ImageView imgshouye = (ImageView)findViewById(R.id.main_botom_shouye);
			// Each tab handler first starts CheckMsgTask with the shared GlobalApp and then leaves
			// this screen; the home tab opens HomeActivity before finishing.
			imgshouye.setOnClickListener(new ImageButton.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					//检测短消息
					new CheckMsgTask(KeshiListActivity.this, gla).execute();
					
					Intent intent = new Intent(KeshiListActivity.this, HomeActivity.class);
					KeshiListActivity.this.startActivity(intent);
					KeshiListActivity.this.finish();
				}
			});
			
			ImageView imghuiyuan = (ImageView)findViewById(R.id.main_botom_member);
			// The member tab shows its message variant when GlobalApp reports pending messages as
			// "1".
			if("1".equals(gla.getHasMsg())){
				imghuiyuan.setImageResource(R.drawable.main_bottom_member_msg_sel);
			}
			imghuiyuan.setOnClickListener(new ImageButton.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					
					//检测短消息
					new CheckMsgTask(KeshiListActivity.this, gla).execute();
					
					
					// Logged-in members go to MemberLoginedActivity and everyone else goes to
					// MemberActivity.
					if("1".equals(gla.getIsLogin()))
					{
						KeshiListActivity.this.startActivity(new Intent(KeshiListActivity.this, MemberLoginedActivity.class));
					}
					else
					{
						KeshiListActivity.this.startActivity(new Intent(KeshiListActivity.this, MemberActivity.class));
					}
					KeshiListActivity.this.finish();
				}
			});
			ImageView imgmore = (ImageView)findViewById(R.id.main_botom_more);
			// The more tab opens nothing; it only finishes, which returns to whatever screen is
			// below.
			imgmore.setOnClickListener(new ImageButton.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					
					//检测短消息
					new CheckMsgTask(KeshiListActivity.this, gla).execute();
					
					
					KeshiListActivity.this.finish();
				}
			});
		}
		
		// A cache colour hint of 0 (transparent) makes scrolling redraw over the white background
		// set on the next line.
		diquexplistview.setCacheColorHint(0);	
		diquexplistview.setBackgroundColor(Color.parseColor(this.getString(R.color.white)));
		
		// Both lists must exist before initdata appends to them, and the adapter and handlers read
		// these same objects afterwards.
		groups = new ArrayList<Map<String,String>>();
		childs = new ArrayList<List<Map<String,String>>>();
		
		initdata();				//初始化数据
		
		// The key and view-id arrays go to the superclass, but the overridden getGroupView and
		// getChildView inflate their own layouts and read groups and childs directly.
		DiquExpandableAdapter adapter = new DiquExpandableAdapter(this,
				groups,//大列表数据
				R.layout.expandabelistview_groups,//大列表项显示的布局
				new String[] { "group"}, //大列表项显示的内容
				new int[] { R.id.textGroup}, //大列表项显示内容的组件
				
				childs,//小列表数据
				R.layout.expandablelistview_child,//小列表项显示的布局
				new String[] { "child" }, //小列表项显示的内容
				new int[] { R.id.textChild } //小列表项显示内容的组件
		);
		diquexplistview.setAdapter(adapter );
		
		diquexplistview.setOnGroupClickListener(new OnGroupClickListener(){

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				
				//将组设置为选中
				parent.setSelectedGroup(groupPosition);
				
				// The first group has no meaningful children, so tapping its header counts as the
				// choice itself. Other groups only expand or collapse, because returning false
				// leaves the default handling in place.
				if(groupPosition==0)
				{
					//不限疾病
					final GlobalApp gla = (GlobalApp)KeshiListActivity.this.getApplicationContext();
					gla.setGkeshi("不限疾病");
					gla.setGjibing("");
					gla.setHomerefreshtag(1);

					// HosplistActivity is opened only in tab mode and is passed "ismodal" as "0";
					// in both modes this screen then finishes.
					if(ismodal.equals("0"))
					{
						String modal = "ismodal";
						Bundle bundle = new Bundle();
						bundle.putString(modal, "0");

						Intent intent = new Intent(KeshiListActivity.this, HosplistActivity.class);
						intent.putExtras(bundle);
						KeshiListActivity.this.startActivity(intent);
					}
					KeshiListActivity.this.finish();
				}
				
				//重新绘制组色彩
				diquexplistview.refreshDrawableState();
				
				return false;
			}
			
		});
		
		diquexplistview.setOnChildClickListener(new OnChildClickListener(){

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				
				// Reads the child from the same childs list that the adapter drew from, so the
				// positions match the tapped row.
				List<Map<String, String>> childs2 = childs.get(groupPosition);
				Map<String, String> map = childs2.get(childPosition);
				
				//将子项设置为选中
				parent.setSelectedChild(groupPosition, childPosition, true);
					
				// The row's "child" text becomes the stored Gkeshi; Gjibing is cleared and
				// Homerefreshtag is set to 1 for the next screen.
				String tmpkeshi =map.get("child");
				//取得全局变量
				final GlobalApp gla = (GlobalApp)KeshiListActivity.this.getApplicationContext();
				gla.setGkeshi(tmpkeshi);	
				gla.setGjibing("");
				gla.setHomerefreshtag(1);
				
				if(ismodal.equals("0"))
				{
					String modal = "ismodal";
					Bundle bundle = new Bundle();
					bundle.putString(modal, "0");

					Intent intent = new Intent(KeshiListActivity.this, HosplistActivity.class);
					intent.putExtras(bundle);
					KeshiListActivity.this.startActivity(intent);
				}
				KeshiListActivity.this.finish();
				return false;
			}
			
		});
		
		
	}
	
	/**
	 * Fills groups and childs in lockstep. Index 0 is a fixed entry with one child, index 1 holds
	 * the keshiitem rows with ishot>0 ordered by ishot, and each keshi row in keshiid order then
	 * adds one group with its own keshiitem rows ordered by itemid. With three keshi rows, both
	 * lists end with five entries.
	 */
	private void initdata()
	{
		//第一级的数据集
		Map<String, String> title_1 = new HashMap<String, String>(); 
		Map<String, String> title_2 = new HashMap<String, String>(); 
		title_1.put("group", "不限疾病");
		title_2.put("group", "常见疾病    ★");

		groups.add(title_1);
		groups.add(title_2);
		
		//第二级的数据集
		Map<String, String> content_1 = new HashMap<String, String>();
		content_1.put("child", "不限疾病");
		List<Map<String, String>> childs_1 = new ArrayList<Map<String, String>>(); 
		childs_1.add(content_1);
		childs.add(childs_1);
		
		DBHelper dbHelper = new DBHelper(this,DBHelper.DB_NAME);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		//首先取得常用科室
		List<Map<String, String>> childs_2 = new ArrayList<Map<String, String>>(); 
		// If no row has ishot>0, group 1 is still added, just with no children, so the indexes
		// stay aligned.
		Cursor cchangjian = db.rawQuery("select itemname from keshiitem where ishot>0 order by ishot  ", null);
		while(cchangjian.moveToNext())
		{
			String tempkeshiname = cchangjian.getString(0);
			Map<String, String> content_keshi = new HashMap<String, String>();
			content_keshi.put("child", tempkeshiname);
			childs_2.add(content_keshi);
		}
		childs.add(childs_2);
		cchangjian.close();
		//取得科室大类
		Cursor c = db.rawQuery("SELECT keshiname from keshi order by keshiid ", null);
		while(c.moveToNext()){
			
			String tempkeshi = c.getString(0);
			
			Map<String, String> map = new HashMap<String, String>(); 
			map.put("group", tempkeshi);
			//获得第二列集合
			List<Map<String, String>> tmpchilds = new ArrayList<Map<String, String>>(); 
			
			// One child query runs per group, with the group name bound as a parameter rather than
			// spliced into the SQL.
			Cursor c1 = db.rawQuery("SELECT itemname from keshiitem where keshiname=? ORDER BY itemid ",new String[]{tempkeshi});
			while(c1.moveToNext()){
				String tempkeshiitemname = c1.getString(0);
				
				Map<String, String> mapkeshiitem = new HashMap<String, String>(); 
				mapkeshiitem.put("child",tempkeshiitemname);
				tmpchilds.add(mapkeshiitem);
			}
			c1.close();
			
			// The group and its child list are appended together so that both lists grow to the
			// same index.
			groups.add(map);
			childs.add(tmpchilds);
		}
		// Each cursor is closed after its loop, and the database is closed once all groups are
		// read.
		c.close();
		db.close();
	}
	

	//activity开始的时候调用此函数，选中底部疾病标签
	public void onResume(){
		super.onResume();
		try
		{
			// The tab icon is marked selected only in tab mode, because in modal mode the bottom
			// bar is hidden.
			if(ismodal.equals("0"))
			{
				ImageView imgshouye = (ImageView)findViewById(R.id.main_botom_jibing);
				imgshouye.setSelected(true);
			}
		}
		catch(Exception er)
		{
			
		}
		
	}
	//activity暂停的时候调用此函数，取消底部疾病标签的选中
	public void onPause(){
		super.onPause();
        if(ismodal.equals("0"))
        {
        	ImageView imgshouye = (ImageView)findViewById(R.id.main_botom_jibing);
        	imgshouye.setSelected(false);
        }
        
	}

	private void toast(String msg)
	{
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}


	/**
	 * Left empty: this activity looks up its views and sets its listeners inside onCreate, not
	 * through these BaseActivity hooks.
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


	
	/**
	 * Counts, items and views all come from the outer activity's groups and childs fields rather
	 * than from the data held by the superclass, so those two lists are the single source of what
	 * is shown.
	 */
	private class DiquExpandableAdapter extends SimpleExpandableListAdapter
	{
	 
		public DiquExpandableAdapter(Context context,
				List<? extends Map<String, ?>> groupData, int groupLayout,
				String[] groupFrom, int[] groupTo,
				List<? extends List<? extends Map<String, ?>>> childData,
				int childLayout, String[] childFrom, int[] childTo) {
			super(context, groupData, groupLayout, groupFrom, groupTo, childData,
					childLayout, childFrom, childTo);
		}
		
		public DiquExpandableAdapter(Context context,
				List<? extends Map<String, ?>> groupData,
				int expandedGroupLayout, int collapsedGroupLayout,
				String[] groupFrom, int[] groupTo,
				List<? extends List<? extends Map<String, ?>>> childData,
				int childLayout, int lastChildLayout,
				String[] childFrom, int[] childTo) {
			super(context, groupData, expandedGroupLayout, collapsedGroupLayout,
					groupFrom, groupTo, childData, childLayout, lastChildLayout,
					childFrom, childTo);
		}
		
		/**
		 * A new row view is inflated on every call and convertView is ignored. Expanded groups get
		 * the topbarbg background, white text and selarrow_3; collapsed groups get a white
		 * background, black text and selarrow_1.
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View view;
			
			LayoutInflater inflater = LayoutInflater.from(getBaseContext());
			view = inflater.inflate(R.layout.expandabelistview_groups, null); 
			TextView textview = (TextView) view.findViewById(R.id.textGroup); 
			Map<String, String> map = groups.get(groupPosition);
			textview.setText(map.get("group")); 
			
			
			//取得组标题栏
			LinearLayout lntop = (LinearLayout)view.findViewById(R.id.lingrouptop);
			TextView imggroup = (TextView)view.findViewById(R.id.imgGroupArrow);
			//根据展开还是收缩设置对应色彩
			if (isExpanded) 
			{
				lntop.setBackgroundColor(Color.parseColor(KeshiListActivity.this.getString(R.color.topbarbg)));
				textview.setTextColor(Color.parseColor(KeshiListActivity.this.getString(R.color.white)));
				imggroup.setBackgroundDrawable(KeshiListActivity.this.getResources().getDrawable(R.drawable.selarrow_3));

				
			}
			else 
			{
				lntop.setBackgroundColor(Color.parseColor(KeshiListActivity.this.getString(R.color.white)));
				textview.setTextColor(Color.parseColor(KeshiListActivity.this.getString(R.color.black)));
				imggroup.setBackgroundDrawable(KeshiListActivity.this.getResources().getDrawable(R.drawable.selarrow_1));
			
			}

			return view;
		}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
		/**
		 * Ids are plain positions: a group's id is its index, and a child's id is its index within
		 * its own group.
		 */
		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}
		@Override
		public int getChildrenCount(int groupPosition) {
			
			return childs.get(groupPosition).size();
		}
		
		/**
		 * A new row view is inflated on every call. The background starts as topbarbg and is then
		 * replaced according to isFocused: focused rows keep topbarbg with white text and
		 * selarrow_2, and all others get diquchildbg, black text and selarrow_1.
		 */
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View view;
			
			LayoutInflater inflater = LayoutInflater.from(getBaseContext());
			view = inflater.inflate(R.layout.expandablelistview_child, null); 
			TextView textview = (TextView) view.findViewById(R.id.textChild); 
		
			List<Map<String, String>> maplist = childs.get(groupPosition);
			//取得当前行的对象
			Map<String, String> map = maplist.get(childPosition);
			//设置行标题
			textview.setText(map.get("child")); 
			
			//取得子栏目对象
			LinearLayout lntop = (LinearLayout)view.findViewById(R.id.linchildtop);
			lntop.setBackgroundColor(Color.parseColor(KeshiListActivity.this.getString(R.color.topbarbg)));
			TextView imggroup = (TextView)view.findViewById(R.id.imgChildArrow);
			
			//根据焦点是否存在设置对应对象色彩
			if (view.isFocused())
			{
				lntop.setBackgroundColor(Color.parseColor(KeshiListActivity.this.getString(R.color.topbarbg)));
				textview.setTextColor(Color.parseColor(KeshiListActivity.this.getString(R.color.white)));
				imggroup.setBackgroundDrawable(KeshiListActivity.this.getResources().getDrawable(R.drawable.selarrow_2));
			}
			else 
			{		
				lntop.setBackgroundColor(Color.parseColor(KeshiListActivity.this.getString(R.color.diquchildbg)));
				textview.setTextColor(Color.parseColor(KeshiListActivity.this.getString(R.color.black)));
				imggroup.setBackgroundDrawable(KeshiListActivity.this.getResources().getDrawable(R.drawable.selarrow_1));
			}
				
	
			return view;
		}
		
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			//取得当前行的对象
			return childs.get(groupPosition).get(childPosition);
		}
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
	}
}
