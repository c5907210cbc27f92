/*
 * Shows one row per saved hospital, reading "objid", "objectname", "favoriteName" and "createTime"
 * from each map in the caller's list. Each bind reads the static
 * MyCollectActivity.isShowHospitalDel flag and GlobalApp's favourite id. Rows therefore change
 * only after those values change and notifyDataSetChanged is called. Deleting removes the map from
 * the shared list, refreshes, and deletes rows of the favorite table whose objectID matches the
 * row's id.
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

public class CollectHospitalAdapter  extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Same list object the caller owns, not a copy.
	 */
	private ArrayList<HashMap<String, Object>> hospitalList;
	public CollectHospitalAdapter(Context context,ArrayList<HashMap<String, Object>> list){
		this.mContext=context;
		this.hospitalList=list;
		mInflater = LayoutInflater.from(this.mContext);
	}
	@Override
	public int getCount() {
		return hospitalList.size();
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
		final boolean isShowDel = MyCollectActivity.isShowHospitalDel;
		GlobalApp gla=(GlobalApp) mContext.getApplicationContext();
		// The id of the highlighted favourite. It is compared by string equality with "objid", so
		// it must not be null.
		String temppos=gla.getGfavposition();
		View rowView =convertView;
		// Reused rows keep earlier styling, which is why both branches below reset every colour
		// and the arrow icon.
		if (rowView == null) {
		  rowView= mInflater.inflate(R.layout.fav_group, null);
		}
		HashMap<String,Object> map=hospitalList.get(position);
		// A missing key makes toString throw, and likewise for the other keys read below.
		final String strid=map.get("objid").toString();
		TextView txtobjectname=(TextView)rowView.findViewById(R.id.title);
		TextView txttime=(TextView)rowView.findViewById(R.id.txttime);
		TextView txtfavname=(TextView)rowView.findViewById(R.id.txtfavname);
		ImageView imgdel=(ImageView)rowView.findViewById(R.id.imgdel);
		ImageView imgarrow=(ImageView)rowView.findViewById(R.id.arrow);
		RelativeLayout reltop=(RelativeLayout)rowView.findViewById(R.id.reltop);
		txtobjectname.setText(map.get("objectname").toString());
		// The favourite name is shown in square brackets, e.g. "A" displays as "[A]".
		txtfavname.setText("["+map.get("favoriteName").toString()+"]");
		txttime.setText("收藏时间："+map.get("createTime").toString());
		// A matching id gives the top-bar background with all three texts white and the ico1_2
		// arrow. Otherwise the background is white, the texts are black and the arrow is ico1_1.
		if(temppos.equals(strid)){
			reltop.setBackgroundColor(mContext.getResources().getColor(R.color.topbarbg));
			txtobjectname.setTextColor(mContext.getResources().getColor(R.color.white));
			txttime.setTextColor(mContext.getResources().getColor(R.color.white));
			txtfavname.setTextColor(mContext.getResources().getColor(R.color.white));
			
			imgarrow.setImageResource(R.drawable.ico1_2);
		}else{
			reltop.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			txtobjectname.setTextColor(mContext.getResources().getColor(R.color.black));
			txttime.setTextColor(mContext.getResources().getColor(R.color.black));
			txtfavname.setTextColor(mContext.getResources().getColor(R.color.black));
			imgarrow.setImageResource(R.drawable.ico1_1);
			
		}
		// Only toggles visibility; the listener below is attached in either case.
		if(isShowDel){
			imgdel.setVisibility(View.VISIBLE);
		}else{
			imgdel.setVisibility(View.GONE);
		}
		
		
		// The listener captures the position and id from this bind and is replaced on the next
		// bind.
		imgdel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The in-memory removal and refresh run before the database delete. If the delete
				// throws, the exception is swallowed and the row stays removed from the list.
				hospitalList.remove(position);
				CollectHospitalAdapter.this.notifyDataSetChanged();
				try{
					// A new helper and writable database per click. The id goes in as a bound
					// parameter, and the database is closed after the statement.
					DBHelper dbHelper=new DBHelper(mContext,DBHelper.DB_NAME);
					SQLiteDatabase db=dbHelper.getWritableDatabase();
					String sql="delete from favorite where objectID=?";
					
					db.execSQL(sql, new Object[]{strid});
					db.close();
				}catch(Exception ex){
				}
			}
		});
		return rowView;
	}
}
