/*
 * Lists hospitals and highlights the row whose index matches the position stored on the
 * application object. Each row loads the hospital's small picture with a placeholder and rounded
 * corners, and shows specialty, hits and rating text. The consult button's image and action depend
 * on whether the hospital's shangwutongurl is non-empty. With a URL, a tap opens SwtActivity with
 * the title, url and hospital id, then records the consult through submitzixun. Without one, a tap
 * opens HospkeshilistActivity for that hospital. Recording runs on a new thread: it inserts a row
 * into the local zixuninfo table, then fetches a URL built from string resources, device id,
 * hospital id and keshi value, and discards the response body.
 */
package com.lansano.app.android.infertilityaskdoc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.lansano.app.android.infertilityaskdoc.db.DBHelper;
import com.lansano.app.android.infertilityaskdoc.entity.Hospital;
import com.lansano.app.android.infertilityaskdoc.ui.HospkeshilistActivity;
import com.lansano.app.android.infertilityaskdoc.ui.SwtActivity;
import com.lansano.app.android.infertilityaskdoc.utils.BitmapHelp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class HospListAdapter extends BaseAdapter {

	/**
	 * Separators used when building the image URL and the consult request URL.
	 */
	private String wenhao="?";
	private String xiegang="/";
	private String andhao="&";
	private Context mContext;
	private GlobalApp mApplication;
	private ArrayList<Hospital> hospList;
	private LayoutInflater inflate;
	/**
	 * One config shared by all rows; the same placeholder drawable is shown while loading and when
	 * loading fails.
	 */
	private BitmapDisplayConfig config;
	
	public HospListAdapter(Context mContext,GlobalApp mApplication, ArrayList<Hospital> hospList) {
		this.mContext = mContext;
		this.hospList = hospList;
		this.mApplication=mApplication;
		this.inflate = LayoutInflater.from(mContext);

		config=new BitmapDisplayConfig();
		Drawable loadingDrawable=mContext.getResources().getDrawable(R.drawable.placeholder);
		config.setLoadFailedDrawable(loadingDrawable); //配置加载失败时的图片
		config.setLoadingDrawable(loadingDrawable);  //配置加载过程中的图片
	}

	@Override
	public int getCount() {
		return hospList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Hospital hospital=hospList.get(position);
		// Read on every bind, so updating the stored position and refreshing the list moves the
		// highlight.
		final int gcommonpos=mApplication.getGcommonposition();
		ViewHolder hospHolder;
		if (convertView == null) {
			hospHolder = new ViewHolder();
			convertView = inflate.inflate(R.layout.hosp_list_item, null);
			if (convertView != null) {
				hospHolder.rvBg=(RelativeLayout)convertView.findViewById(R.id.rl_hosp_item);
				hospHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_hosp_icon);
				hospHolder.tvName = (TextView) convertView.findViewById(R.id.tv_hosp_name);
				hospHolder.tvTrait = (TextView) convertView.findViewById(R.id.tv_hosp_trait);
				hospHolder.tvRefer = (TextView) convertView.findViewById(R.id.tv_hosp_refer);
				hospHolder.tvSatisfy = (TextView) convertView.findViewById(R.id.tv_hosp_satisfy);
				hospHolder.ivRefer = (ImageView) convertView.findViewById(R.id.iv_hosp_refer);
			}
			// Keeping the holder on the view lets recycled views skip the findViewById lookups.
			convertView.setTag(hospHolder);
		} else {
			hospHolder = (ViewHolder) convertView.getTag();
		}
		final String swturl=hospital.shangwutongurl;
		// Both branches set the background, every text color and the button image so a recycled
		// row never keeps the other state. A null or empty URL picks a btn_zj image and any other
		// value a btn_dialogue image; highlighted rows use the 2/3 variants and normal rows the 1
		// variants.
		if(position==gcommonpos) {
			hospHolder.rvBg.setBackgroundResource(R.drawable.list_bg_over);
			hospHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
			hospHolder.tvTrait.setTextColor(mContext.getResources().getColor(R.color.white));
			hospHolder.tvRefer.setTextColor(mContext.getResources().getColor(R.color.white));
			hospHolder.tvSatisfy.setTextColor(mContext.getResources().getColor(R.color.white));
			if(swturl==null||"".equals(swturl)) {
				hospHolder.ivRefer.setImageResource(R.drawable.btn_zj2);
			}else {
				hospHolder.ivRefer.setImageResource(R.drawable.btn_dialogue3);
			}
		}else {
			hospHolder.rvBg.setBackgroundResource(R.drawable.list_bg);
			hospHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.black));
			hospHolder.tvTrait.setTextColor(mContext.getResources().getColor(R.color.black));
			hospHolder.tvRefer.setTextColor(mContext.getResources().getColor(R.color.black));
			hospHolder.tvSatisfy.setTextColor(mContext.getResources().getColor(R.color.black));
			if(swturl==null||"".equals(swturl)) {
				hospHolder.ivRefer.setImageResource(R.drawable.btn_zj1);
			}else {
				hospHolder.ivRefer.setImageResource(R.drawable.btn_dialogue1);
			}
		}

		//显示医院图标
		StringBuffer sb = new StringBuffer(mContext.getString(R.string.appu));
		 // The icon URL is appu, then appename and ss20, each preceded by the sprit resource, then
		 // the hospital's smallpic name.
		 sb.append(mContext.getString(R.string.sprit))
		   .append(mContext.getString(R.string.appename))
		   .append(mContext.getString(R.string.sprit))
		   .append(mContext.getString(R.string.ss20)).append(mContext.getString(R.string.sprit))
		   .append(hospital.smallpic);
		String imgurlString=sb.toString();
		// The config supplies the placeholders and the callback rounds the bitmap once it arrives.
		mApplication.bitmapUtils.display(hospHolder.ivIcon, imgurlString,config,callback);
		//设置医院名称及咨询按钮点击逻辑
		hospHolder.tvName.setText(hospital.hospname);
		// A new listener is made on every bind, capturing this row's hospital and swturl, so
		// recycled views act on the row they currently show.
		hospHolder.ivRefer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(swturl!=null&&!swturl.equals("")) {
					Bundle bundle = new Bundle();
                    bundle.putString("title",hospital.hospname);
                    bundle.putString("url",swturl);
                    bundle.putString("hospid", hospital.id);
                    Intent mIntent = new Intent(mContext, SwtActivity.class);
                    mIntent.putExtras(bundle);
                    mContext.startActivity(mIntent);
                    // Tag "1" is stored as the consult category in the local table and sent as the
                    // last query parameter of the request.
                    submitzixun(hospital.id,hospital.hospname,"1");
				}else {
					Bundle bundle = new Bundle();
					bundle.putString("hospid", hospital.id);
					bundle.putString("hospname", hospital.hospname);
					Intent intent = new Intent(mContext, HospkeshilistActivity.class);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			}
		});
		String zhuanke=hospital.tesezhuanke;
		// The "".equals call comes first, so a null tesezhuanke also falls back to keshiitem.
		if("".equals(zhuanke)||zhuanke==null) {
			zhuanke=hospital.keshiitem;
		}
		hospHolder.tvTrait.setText(mContext.getString(R.string.ISTR231)+zhuanke);
		// ISTR232 is a format string with hits as its argument.
		hospHolder.tvRefer.setText(mContext.getString(R.string.ISTR232, hospital.hits));
		// pingjia is divided by 10 and shown as a percentage. Example: pingjia 9 gives 0.9, shown
		// as "90%", and 10 gives "100%", in the default locale's percent format.
		hospHolder.tvSatisfy.setText(mContext.getString(R.string.ISTR233)+NumberFormat.getPercentInstance().format((double)hospital.pingjia/10));
		return convertView;
	}
	
	/**
	 * Rounds each loaded icon with a radius taken from DIMEN_10PX before the default display
	 * handling shows it.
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
			RelativeLayout rvBg;
	        ImageView ivIcon;
	        TextView tvName;
	        TextView tvTrait;
	        TextView tvRefer;
	        TextView tvSatisfy;
	        ImageView ivRefer;
	}

	/**
	 * Runs on a new thread so the database write and the network request stay off the UI thread.
	 * Each call starts its own thread.
	 */
	private void submitzixun(final String hid,final String hname, final String zixuntag) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The helper is opened on each call and closed in finally. A failed insert is
				// swallowed, so the network request below still runs.
				DBHelper dbHelper = new DBHelper(mContext, DBHelper.DB_NAME);
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// The timestamp always uses GMT+8, whatever the device zone is, in the form
				// yyyy-MM-dd HH:mm:ss.
				sDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
				String nowdt= sDateFormat.format(new Date());
				try {
					db.execSQL("INSERT INTO zixuninfo(oid,zixunleibie,zixuntime,zixunyiyuan) values(?,?,?,?)",
							new Object[]{hid, zixuntag, nowdt, hname});
				} catch (Exception e) {
				} finally {
					dbHelper.close();
				}
				// The path is "/", u1, "/", then ss10, sevtag1 and sevtag2 joined with no
				// separator.
				String getstr=new StringBuilder(xiegang)
				 	.append(mContext.getString(R.string.u1)).append(xiegang)
				 	.append(mContext.getString(R.string.ss10)).append(mContext.getString(R.string.sevtag1))
				 	.append(mContext.getString(R.string.sevtag2)).toString();
				GlobalApp gla=(GlobalApp) mContext.getApplicationContext();
				String tempkeshi="";
				// A null value is replaced with "" on the application object itself, so the equals
				// check below cannot throw. Non-empty values are URL-encoded with the platform
				// default charset.
				if(gla.getGkeshi()==null){
					gla.setGkeshi("");
				}
				if(gla.getGkeshi().equals("")){
					tempkeshi="";
				}else{
					tempkeshi = URLEncoder.encode(gla.getGkeshi());
				}
				// The final form is appu/appename plus the path, then "?" and four name=value
				// pairs joined by "&". The pairs are device id, hospital id, encoded keshi and
				// tag, and each parameter name comes from a string resource.
				String url = new StringBuilder(mContext.getString(R.string.appu))
				 	.append(xiegang).append(mContext.getString(R.string.appename)).append(getstr).append(wenhao)
				    .append(mContext.getString(R.string.pp1)).append(gla.getDeviceid()).append(andhao)
				 	.append(mContext.getString(R.string.pp13)).append(hid).append(andhao)
					.append(mContext.getString(R.string.pp7)).append(tempkeshi).append(andhao)
					.append(mContext.getString(R.string.pp14)).append(zixuntag).toString();
				// The returned body is ignored; failures are only printed and never retried.
				try {
					getHttpContent(url);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Downloads the whole response into memory and returns it decoded as a string. Errors are
	 * printed and rethrown to the caller, and the input stream is closed in finally even on
	 * failure.
	 */
	public String getHttpContent(String htmlUrl) throws IOException, InterruptedException {
		URL url = null;
		HttpURLConnection urlConn = null;
		InputStream is = null;
		int byteread = 0;
		int bytesum = 0;
		byte buffer[] = new byte[512];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			url = new URL(htmlUrl);
			urlConn = (HttpURLConnection) url.openConnection();
			// 20 * 1000 ms sets a 20-second limit on connecting and on each read.
			urlConn.setConnectTimeout(20 * 1000);
			urlConn.setReadTimeout(20 * 1000);
			is = urlConn.getInputStream();
			// read returns -1 at end of stream; only the bytes actually read in each pass are
			// written.
			while ((byteread = is.read(buffer)) != -1) {
				baos.write(buffer, 0, byteread);
				bytesum += byteread;
			}
		} catch (MalformedURLException me) {
			me.getMessage();
			throw me;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (is != null)
				is.close();
		}
		// The body is always decoded as UTF-8; the response's declared charset is not consulted.
		return new String(baos.toByteArray(), "UTF-8");
	}
}
