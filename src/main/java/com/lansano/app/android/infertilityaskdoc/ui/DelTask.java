/*
 * Removes a favorite on the server. doInBackground posts the device id, member id, password,
 * favorite type and item id. onPostExecute shows a toast for the two replies it recognizes.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.http.HttpUtils;

import java.util.HashMap;

public class DelTask extends AsyncTask<String, Void, String> {
	private Context mContext;
	private GlobalApp mApplication;

	/**
	 * The caller supplies the GlobalApp here, whereas CollectTask reads it from the context.
	 */
	public DelTask(Context mContext,GlobalApp mApplication){
		this.mContext = mContext;
		this.mApplication = mApplication;
	}
	
	@Override
	protected String doInBackground(String... params) {
		
		HashMap<String, Object> parms = new HashMap<>();
		parms.put(mContext.getString(R.string.ak), mApplication.getDeviceid());
		parms.put(mContext.getString(R.string.pp43), mApplication.getMemberId());// 人员id
		parms.put(mContext.getString(R.string.pp45), mApplication.getPwd());// 人员密码
		// The argument order is type first and id second, the reverse of CollectTask.
		parms.put(mContext.getString(R.string.pp78), params[0]);// 收藏类型
		parms.put(mContext.getString(R.string.pp79), params[1]);// 收藏id
		
		StringBuffer url =new StringBuffer(mContext.getString(R.string.myburl)).append(mContext.getString(R.string.murl)).append(mContext.getString(R.string.ss97));
		url.append(mContext.getString(R.string.sevtag1));//sevtag1、sevtag2是一种标识
		url.append(mContext.getString(R.string.sevtag2));
		
		// Stays null when the request throws.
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
		// "delfavok" shows a success toast and "e102" a failure toast. Any other reply, including
		// null from a failed request, shows no toast.
		if ("delfavok".equals(result)) {
			Toast.makeText(mContext, "移除成功", Toast.LENGTH_SHORT).show();
		}else if ("e102".equals(result)) {
			Toast.makeText(mContext, "移除失败", Toast.LENGTH_SHORT).show();
		}  
	}
}
