/*
 * Binds comment rows into a list and lets each comment id send its ding request at most once per
 * GlobalApp list. getView fills a row from a MapListNewscomment and wires the count view's click
 * to submitding. submitding runs on a worker thread: it checks and extends the comma-separated id
 * list kept in GlobalApp, builds a URL from string resources and fetches it with getHttpContent.
 * An exact "dingok" reply is posted to mUIHandler, which shows a toast and makes the owning
 * NewsCommentActivity reload.
 */
package com.lansano.app.android.infertilityaskdoc.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.ui.NewsCommentActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class MapListNewscommentAdapter extends ArrayAdapter<MapListNewscomment> {
	private ListView listView;
	/**
	 * Message code that submitding posts and handleMessage switches on.
	 */
	private static final int WHAT_DID_DING = 4;
	/**
	 * Separators joined between string resources to form the request URL: "?" before the query,
	 * "/" between path parts, "&" between parameters.
	 */
	private String wenhao = "?";
	private String xiegang = "/";
	private String andhao = "&";
	/**
	 * Kept so a successful ding can call loadData on the screen that owns the list.
	 */
	NewsCommentActivity newsac;
	public MapListNewscommentAdapter(Activity context,List<MapListNewscomment> imageAndTexts,
			ListView listView) {
		super(context, 0, imageAndTexts);
	    // The context must be a NewsCommentActivity; any other Activity throws ClassCastException
	    // here.
	    newsac =(NewsCommentActivity)context;
		this.listView = listView;
		
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Activity activity = (Activity) getContext();
	
		View rowView = convertView;
		MapListNewsViewCache viewCache;

		// Inflates a row only when there is no recycled view, and stores its view cache in the tag
		// so reused rows skip the lookups.
		if (rowView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.news_comment_group, null);
			viewCache = new MapListNewsViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (MapListNewsViewCache) rowView.getTag();
		}

		final MapListNewscomment imageAndText = getItem(position);
		
	
		TextView id = viewCache.getId();
		id.setText(imageAndText.getCid());
		// Copied into finals because the click listener below runs later and needs this row's id
		// and type id, not whatever the recycled view shows by then.
		final String tempid =imageAndText.getCid();
		final String temptypeid=imageAndText.getTypeid();
		
		TextView newstitle =viewCache.getTitleview();
		// Builds the header as app name, then the commenter's city, then a fixed label.
		newstitle.setText(getContext().getString(R.string.app_name)+imageAndText.getCity()+"网友："  );
		
		TextView typename=viewCache.getTypenameview();
		typename.setText(imageAndText.getDingnums());
		// Replaced on every bind, so a recycled row sends the id of the item it now shows.
		typename.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				MapListNewscommentAdapter.this.submitding(tempid,temptypeid);
			}
			}		
		);
		
		TextView description =viewCache.getDescriptionview();
		description.setText(imageAndText.getComments());
		return rowView;
	}
	/**
	 * Downloads a URL body and decodes it as text; it blocks, so callers must be off the UI
	 * thread.
	 */
	public String getHttpContent(String htmlUrl) throws IOException,
			InterruptedException {
		InputStream is = null;
		String defaultCharset = "UTF-8";
		int count = 0; /* 读取的总字节数 */
		int ch;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {

			java.net.URL url = new java.net.URL(htmlUrl);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			// Either phase gives up after 20 000 ms and throws, and that exception reaches the
			// caller.
			urlConn.setConnectTimeout(20 * 1000);// 设置20秒超时限制
			urlConn.setReadTimeout(20 * 1000);

			is = urlConn.getInputStream();
			byte[] buf = new byte[512];

			// Reads up to 512 bytes at a time until read returns -1; a 1300-byte body takes three
			// reads of 512, 512 and 276.
			while ((ch = is.read(buf)) != -1) {
				baos.write(buf, 0, ch);
				count += ch;
			}
		} catch (MalformedURLException me) {

			me.getMessage();
			throw me;

		} catch (IOException e) {
			e.printStackTrace();
			throw e;

		} finally {
			if (is != null) {
				is.close();
			}

		}
		// Always decodes as UTF-8, whatever charset the server sends.
		return new String(baos.toByteArray(), defaultCharset);
	}
	private void submitding(final String cid ,final String typeid) {
	    // Network work cannot run on the main thread, so the check, the request and the reply test
	    // all happen on this new thread.
	    new Thread(new Runnable() {	
		@Override
		public void run() {
			GlobalApp gla = (GlobalApp)getContext().getApplicationContext();
			// On an empty list, split yields one empty string, which matches no real id, so the
			// first ding goes through.
			String msgstr[]=gla.getGdingcids().split(",");
			int ihastag=0;
			if(msgstr.length>0){
				for(int i=0;i<msgstr.length;i++){
					if(cid.equals(msgstr[i])){
						ihastag=1;
						break;
					}
				}
			}
			//如果没有顶过，才顶
			if(ihastag==0){
				// The id is recorded before the request, so a later tap on the same comment is
				// skipped even if this request fails.
				gla.setGdingcids(gla.getGdingcids()+cid+",");
		String getstr=xiegang+getContext().getString(R.string.u1)+xiegang+getContext().getString(R.string.ss38)
				+getContext().getString(R.string.sevtag1)+getContext().getString(R.string.sevtag2);

		// Path and parameter names come from string resources; the device id, cid and typeid are
		// appended as given.
		String url= getContext().getString(R.string.appu)+xiegang+getContext().getString(R.string.appename)+getstr+wenhao
				+getContext().getString(R.string.pp1)
				+gla.getDeviceid()
				+andhao+getContext().getString(R.string.pp37)
				+cid+andhao
				+getContext().getString(R.string.pp38)
				+typeid;
		try {
			String tijiaoresult=getHttpContent(url);
    		// Any reply other than exactly "dingok" is dropped, with no message to the UI.
    		if (tijiaoresult.equals("dingok"))
			  {
    			Message msg = mUIHandler.obtainMessage(WHAT_DID_DING);
    			msg.obj=tijiaoresult;
    			mUIHandler.sendMessage(msg);				
			  
			  }
			
		
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
			}
		
	}}).start();
		
	}
	/**
	 * Created when the adapter is built, so it handles messages on that thread's Looper, which
	 * lets it show a toast and reload the list.
	 */
	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_DING:
				if (msg.obj != null) {

					String content1 = (String) msg.obj;
					try {
						
						if (content1.equals("dingok")) {
							// The reload fetches fresh data, so the count shown updates.
							Toast.makeText(getContext(), "顶+1", Toast.LENGTH_SHORT).show();
							//刷新列表
							newsac.loadData();
						}

					} catch (Exception ex) {

					}
				}
				break;

			}
			super.handleMessage(msg);
		}
	};
	
}
