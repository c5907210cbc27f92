/*
 * Adds an item to the member's favorites on the server. doInBackground posts the device id, member
 * id, password, favorite type and item id. onPostExecute then turns the reply text into a toast on
 * the UI thread.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.http.HttpUtils;

import java.util.HashMap;

public class CollectTask extends AsyncTask<String, Void, String> {
	private Context mContext;
	
	public CollectTask(Context mContext){
		this.mContext = mContext;
	}
	
	@Override
	protected String doInBackground(String... params) {
		// Callers pass the id first and the type second. Passing fewer than two arguments throws
		// ArrayIndexOutOfBoundsException.
		String id= params[0];
		String favtype = params[1];
		
		// This cast requires the application object to be a GlobalApp.
		GlobalApp mApplication = (GlobalApp)mContext.getApplicationContext();
		
		HashMap<String, Object> parms = new HashMap<>();
		parms.put(mContext.getString(R.string.ak), mApplication.getDeviceid());
		parms.put(mContext.getString(R.string.pp43), mApplication.getMemberId());// 人员id
		parms.put(mContext.getString(R.string.pp45), mApplication.getPwd());// 人员密码
		parms.put(mContext.getString(R.string.pp78), favtype);// 收藏类型
		parms.put(mContext.getString(R.string.pp79), id);// 收藏id
		
		StringBuffer url =new StringBuffer(mContext.getString(R.string.myburl)).append(mContext.getString(R.string.murl)).append(mContext.getString(R.string.ss81));//收藏的url
		url.append(mContext.getString(R.string.sevtag1));//sevtag1、sevtag2是一种标识
		url.append(mContext.getString(R.string.sevtag2));
		
		// Stays null when the request throws, and onPostExecute reports that case as a failure.
		String result = null;
		try {
			result = HttpUtils.doPost(url.toString(), parms);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// "favok" means the item was added and "e102" means it was already saved. Calling equals
		// on the literal means a null result causes no NullPointerException and falls through to
		// the failure toast.
		if ("favok".equals(result)) {
			Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
		}else if ("e102".equals(result)) {
			Toast.makeText(mContext, "已收藏", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mContext, "收藏失败", Toast.LENGTH_SHORT).show();
		}
	}
}
