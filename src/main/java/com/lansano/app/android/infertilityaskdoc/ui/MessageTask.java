/*
 * Sends a message-type request for the current member to the server in the background and then
 * starts a message check. The caller passes the type as the first execute argument. doInBackground
 * keys the device id, member id, password and that type by string resources, builds the URL from
 * five string resources, and posts it with HttpUtils.doPost. A failed post is only logged, and
 * CheckMsgTask is started either way.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class MessageTask extends AsyncTask<String, Void, Void>
{
	private Context mContext; 
	private GlobalApp mApplication;
	
	public MessageTask(Context context, GlobalApp application){
		mContext = context;
		mApplication = application;
	}
	
	@Override
	protected Void doInBackground(String... params)
	{
		// At least one argument is required; calling execute() with none makes params[0] throw.
		String msgtype = params[0];
		Resources resource=mContext.getResources(); 
		
		// 组装请求参数
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put(resource.getString(R.string.ak), mApplication.getDeviceid());					
		
		parms.put(resource.getString(R.string.pp43), mApplication.getMemberId());
		parms.put(resource.getString(R.string.pp45), mApplication.getPwd());
		parms.put(resource.getString(R.string.pp84), msgtype);
			
		// 拼接请求地址
        StringBuffer stb = new StringBuffer(mContext.getString(R.string.myburl)).append(
                mContext.getString(R.string.murl)).append(mContext.getString(R.string.ss91))
                .append(mContext.getString(R.string.sevtag1))
                .append(mContext.getString(R.string.sevtag2));
        
		try
        {
			// 发送请求
            HttpUtils.doPost(stb.toString(), parms);
        }
        catch (Exception err)
        {
            err.printStackTrace();
        }		
        // This runs after the post whether it succeeded or threw.
        new CheckMsgTask(mContext, mApplication).execute();
		return null;
	}

}
