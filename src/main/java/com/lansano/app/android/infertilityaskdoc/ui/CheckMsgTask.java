/*
 * Posts the device id and member id to a server endpoint on a background thread and stores the raw
 * reply on the shared GlobalApp through setHasMsg. The task returns null and has no UI callback,
 * so callers read the result from GlobalApp.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class CheckMsgTask extends AsyncTask<Void, Void, String> {
	private Context mContext;
	private GlobalApp mApplication;

	public CheckMsgTask(Context mContext, GlobalApp mApplication){
		this.mContext = mContext;
		this.mApplication = mApplication;
	}
	
	@Override
	protected String doInBackground(Void... params) {

		Map<String, Object> parms = new HashMap<>();
		parms.put(mContext.getString(R.string.ak), mApplication.getDeviceid());
		parms.put(mContext.getString(R.string.pp43), mApplication.getMemberId());// 人员id
		// The URL is the concatenation myburl + murl + ss99 + sevtag1 + sevtag2, in that order.
		StringBuffer url =new StringBuffer(mContext.getString(R.string.myburl)).append(mContext.getString(R.string.murl)).append(mContext.getString(R.string.ss99));//留言条数
		url.append(mContext.getString(R.string.sevtag1));//sevtag1、sevtag2是一种标识
		url.append(mContext.getString(R.string.sevtag2));
		
		try {
			String result = HttpUtils.doPost(url.toString(), parms);		
			mApplication.setHasMsg(result);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return null;
	}
}
