/*
 * Shows one row per saved consultation, taking "objid", "objectname" and "createTime" from each
 * map in the list the caller passed in. On every bind, getView reads two pieces of global state:
 * the static delete-mode flag on MyCollectActivity and the highlighted id kept by GlobalApp. The
 * owner must call notifyDataSetChanged after changing either one before rows redraw. Tapping a
 * row's delete icon removes that map from the caller's list, refreshes the list, and deletes the
 * matching zixuninfo row.
 */
package com.lansano.app.android.infertilityaskdoc.ui.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.db.DBHelper;
import com.lansano.app.android.infertilityaskdoc.ui.MyCollectActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectConsultAdapter extends BaseAdapter {
	private  Context mContext;
	private  LayoutInflater mInflater;
	
	/**
	 * Held by reference, so a removal made here also changes the caller's list.
	 */
	private  ArrayList<HashMap<String, Object>> consultList;
	public CollectConsultAdapter(Context context,ArrayList<HashMap<String, Object>> list){
		this.mContext=context;
		this.consultList=list;
		mInflater = LayoutInflater.from(this.mContext);
	}
	@Override
	public int getCount() {
		return consultList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final boolean isShowDel = MyCollectActivity.isShowConsultDel;
		final GlobalApp gla=(GlobalApp) mContext.getApplicationContext();
		// The highlighted consultation id, compared as a string with each row's "objid". It must
		// not be null, because equals is called on it.
		String temppos=gla.getGzixunposition();
		View rowView =convertView;
		// Recycled rows keep their old widget state, so every colour, icon and visibility below is
		// set in both branches.
		if (rowView == null) {
		  rowView= mInflater.inflate(R.layout.liulan_group, null);
		}
		HashMap<String,Object> map=consultList.get(position);
		// toString throws if a key is missing, and the same holds for "objectname" and
		// "createTime" below.
		final String strid=map.get("objid").toString();
		TextView txtobjectname=(TextView)rowView.findViewById(R.id.title);
		TextView txttime=(TextView)rowView.findViewById(R.id.txttime);
		ImageView imgdel=(ImageView)rowView.findViewById(R.id.imgdel);
		ImageView imgarrow=(ImageView)rowView.findViewById(R.id.arrow);
		RelativeLayout reltop=(RelativeLayout)rowView.findViewById(R.id.reltop);
		txtobjectname.setText(map.get("objectname").toString());
		txttime.setText("咨询时间："+map.get("createTime").toString());
		// The highlighted row gets the top-bar background, white text and the ico1_2 arrow. Other
		// rows get a white background, black text and ico1_1.
		if(temppos.equals(strid)){
			reltop.setBackgroundColor(mContext.getResources().getColor(R.color.topbarbg));
			txtobjectname.setTextColor(mContext.getResources().getColor(R.color.white));
			txttime.setTextColor(mContext.getResources().getColor(R.color.white));
			imgarrow.setImageResource(R.drawable.ico1_2);
		}else{
			reltop.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			txtobjectname.setTextColor(mContext.getResources().getColor(R.color.black));
			txttime.setTextColor(mContext.getResources().getColor(R.color.black));
			imgarrow.setImageResource(R.drawable.ico1_1);
			
		}
		if(isShowDel){
			imgdel.setVisibility(View.VISIBLE);
		}else{
			imgdel.setVisibility(View.GONE);
		}
		
		
		// A fresh listener replaces the old one on each bind and captures this bind's position and
		// id.
		imgdel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list change and refresh come first, so the row is gone from the screen
				// whatever the database step does. Any exception from that step is caught and
				// ignored.
				consultList.remove(position);
				CollectConsultAdapter.this.notifyDataSetChanged();
				try{
					// Opens a new helper and a writable database on each click, binds the id as
					// the where-clause parameter, and closes the database after the one statement.
					DBHelper dbHelper=new DBHelper(mContext,DBHelper.DB_NAME);
					SQLiteDatabase db=dbHelper.getWritableDatabase();
					String sql="delete from zixuninfo where itemid=?";
					db.execSQL(sql, new Object[]{strid});
					db.close();
				}catch(Exception ex){
				}
			}
		});
		return rowView;
	}
}
