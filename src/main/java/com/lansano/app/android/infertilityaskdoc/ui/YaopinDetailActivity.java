/*
 * Shows the details of one drug. onCreate reads the "did" and "yaopin" extras, shows a spinner
 * dialog, enables JavaScript in the WebView and exposes this activity to the page as "detailui",
 * then calls loadDataDetail. loadDataDetail fetches JSON on a worker thread, builds a
 * MapListYaopin from the first row and posts it to mUIHandler. On the main thread the handler
 * copies that object into the string fields and calls loadwebview. loadwebview fills the
 * placeholders of the yaopin_show.html asset from those fields and loads the page into the
 * WebView. A page script can call gotoweb to open buyurl in NaviActivity.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.MapListYaopin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YaopinDetailActivity  extends BaseActivity {
	public final static int PROGRESS = 0;
	public final static int WEBVIEW = 1;
	/**
	 * Values for Message.what that mUIHandler switches on; WHAT_DID_REFRESH starts the load again.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_PINGJIA = 2;
	private String did;//主键
	private String pingfen;//评分
	private String jiage;//价格
	private String guige;//规格	       
	private String tongyongming;//通用名	         
	private String huaxuechengfen;// ，化学成分 
	private String xingzhuang;// ，性状                      
	private String xiangwuzuoyong;// ，药理作用                      
	private String buliangfanying;// ，不良反应                      
	private String jingji;// ，禁忌                         
	private String zhuyishixiang;// ，注意事项   
	private String chucang;// ，贮藏  
	private String changjia;// ，生产厂家                   
	private String zhuzhijibing;// ，主治疾病     
	private String pizhunwenhao;// ，批准文号             
	private String zhuzhigongneng;// ，主治功能                
	private String yaopin;// ，药品                      
	private String pinyin;// ，音标                       
	private String picurl;// ，图片                      
	private String otcrx;// ，处方                        
	private String paixu;// ，排序     
	private String buyurl;
	
	/**
	 * Separators joined with string resources to build the request and image URLs.
	 */
	private String wenhao = "?";
	private String xiegang = "/";
	private String andhao = "&";
	
	private ProgressDialog mProgressDialog;
	WebView mWebView;
	WebView webdetail;
	TextView txtheader;
	TextView txtback;
	
	TextView txtpingjiamore;
	
    /**
     * 重写BaseActivity的onCreate方法
     */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
		//初始化
		setContentView(R.layout.yaopindetail);
	
		// The starting intent must carry extras: "did" is the key sent in the request, and
		// "yaopin" is the title shown in the header before any data arrives.
		Bundle bulExtras  = getIntent().getExtras();
		did = bulExtras.getString("did");
		
		yaopin = bulExtras.getString("yaopin");
		
		//返回
		txtback = (TextView) findViewById(R.id.imgfanhuiid);
		txtback.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				finish();	
			}
		});
		
		//附近购买
		TextView   txtnearbydrug = (TextView)findViewById(R.id.txtnearby);
		txtnearbydrug.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(YaopinDetailActivity.this,NearbyDruglistActivity.class);
		        startActivity(intent);	
			}
		});
		
		//大标题
		txtheader = (TextView)findViewById(R.id.toptxtid);
		txtheader.setText(yaopin);
				
		//实例化
		mProgressDialog= new ProgressDialog(YaopinDetailActivity.this,R.style.dialog);

	   	mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	   	mProgressDialog.setMessage("正在加载，请稍候...");
	   	// The dialog is dismissed in three places: at the end of loadwebview, in the handler when
	   	// loading fails, and in onPause.
	   	mProgressDialog.show();
			
		webdetail = (WebView) findViewById(R.id.webid);
		
		final WebSettings webSettings = webdetail.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);

		//设置滚动条
		webdetail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		webdetail.requestFocus();
		
		//添加JavaScript接口，供页面调用本Activity的方法
		webdetail.addJavascriptInterface(this, "detailui");
	
		//加载
		loadDataDetail();

	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * 输出Toast
	 * @param pMessage
	 */
    
    private void toastr(String pMessage) {
        Toast.makeText(this, pMessage, Toast.LENGTH_SHORT).show();
    } 
	
	
	/**
	 * 根据输入的URL返回UTF-8编码的字符串
	 * @param htmlUrl
	 * @return
	 * @throws IOException
	 */
	public String getHttpContent(String htmlUrl) throws IOException,
			InterruptedException {
		// Connect and read each time out after 20 seconds. The body is collected in memory in
		// 512-byte reads and decoded once at the end. I/O errors are logged and rethrown to the
		// caller, and the stream is closed in finally on both paths.
		URL url = null;
		HttpURLConnection urlConn = null;
		InputStream is = null;
		int count = 0;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			url = new URL(htmlUrl);
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setConnectTimeout(20 * 1000);
			urlConn.setReadTimeout(20 * 1000);
			is = urlConn.getInputStream();

			byte[] buf = new byte[512];
			int ch = -1;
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
		// Decoding after all bytes are collected keeps a multi-byte UTF-8 character that spans two
		// 512-byte reads intact.
		return new String(baos.toByteArray(), "UTF-8");
	}
	/**
	 * 在单独的线程中加载数据，结果交给Handler更新UI
	 */
	private void loadDataDetail() {
		// The network request runs off the main thread, and the result goes back through
		// mUIHandler because views may only be changed on the main thread.
		new Thread(new Runnable() {
			public void run() {
				MapListYaopin map = null;
				// The service path is "/" + u1 + "/" + ss50 + sevtag1 + sevtag2. The full URL
				// appends "?" + pp42 + did + "&" + pp1 + device id to appu + "/" + appename.
				String getstr = xiegang + getString(R.string.u1) + xiegang+
				getString(R.string.ss50) + getString(R.string.sevtag1) +
				getString(R.string.sevtag2);
				GlobalApp gla = (GlobalApp)getApplicationContext();
				String ideviceid = gla.getDeviceid();
				
				String url = getString(R.string.appu) + xiegang +
				getString(R.string.appename) + getstr + wenhao +getString(R.string.pp42)+ did + andhao + getString(R.string.pp1)+ ideviceid;
				try {
					String codestring = getHttpContent(url);
					// Strips a leading byte-order mark (U+FEFF), which JSONObject would not accept
					// as the start of an object.
					if (codestring != null && codestring.startsWith("\ufeff")) {
						codestring = codestring.substring(1);
					}
					
					JSONObject jsonObject = new JSONObject(codestring);

					JSONArray jsonArray = jsonObject.getJSONArray("rows");
					//药品详情
					JSONObject row = jsonArray.getJSONObject(0);
					map=new MapListYaopin(row.getString("did"),row.getString("yaopin"),
							row.getString("pinyin"),row.getString("pingfen"),row.getString("jiage"),row.getString("guige"),
							row.getString("tongyongming"),row.getString("zhuzhijibing"),row.getString("changjia"),
							row.getString("pizhunwenhao"),row.getString("zhuzhigongneng"),row.getString("huaxuechengfen"),
							row.getString("xingzhuang"),row.getString("xiangwuzuoyong"),row.getString("buliangfanying"),
							row.getString("jingji"),row.getString("zhuyishixiang"),row.getString("chucang"),
							row.getString("picurl"),row.getString("otcrx"),row.getString("param1"),row.getString("param2"),
							row.getString("paixu"),row.getString("buyurl"));
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					Log.e("newsdetail:", e.getMessage());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// The message is sent even when loading failed; a null obj tells the handler to
				// show the failure toast instead of the page.
				Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA, 0,
						0);
				msg.obj = map;
				mUIHandler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * Handler异步更新UI，添加数据、图片
	 */
	private Handler mUIHandler = new Handler() {
		// The handler is created while the activity is constructed on the main thread, so
		// handleMessage runs there and may touch views.
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case WHAT_DID_LOAD_DATA:
					//加载网页
					if (msg.obj != null) {
						try {
							MapListYaopin map=(MapListYaopin)msg.obj;
							yaopin=map.getYaopin();
							pinyin=map.getPinyin();
							pingfen=map.getPingfen();
							jiage=map.getJiage();
							guige=map.getGuige();
							tongyongming=map.getTongyongming();
							zhuzhijibing=map.getZhuzhijibing();
							changjia=map.getChangjia();
							pizhunwenhao=map.getPizhunwenhao();
							zhuzhigongneng=map.getZhuzhigongneng();
							huaxuechengfen=map.getHuaxuechengfen();
							xingzhuang=map.getXingzhuang();
							xiangwuzuoyong=map.getXiangwuzuoyong();
							buliangfanying=map.getBuliangfanying();
							jingji=map.getJingji();
							zhuyishixiang=map.getZhuyishixiang();
							chucang=map.getChucang();
							picurl=map.getPicurl();
							otcrx=map.getOtcrx();
							paixu=map.getPaixu();
							buyurl=map.getBuyurl();
						} catch (Exception e) {
						}
						// Runs even if copying the fields threw, because that exception is
						// swallowed just above.
						loadwebview();
					} else {
						mProgressDialog.dismiss();
						toastr("加载失败，请稍后重试");
					}
					break;
				case WHAT_DID_REFRESH:
					loadDataDetail();
					break;
					default:
						break;
				}
				
			} catch (Exception e) {
			}
			
			
			super.handleMessage(msg);
		}
	};

	
	/**
	 * 加载HTML
	 */
	public void loadwebview(){
		// The template starts empty, so if the asset cannot be opened, the placeholder
		// replacements have nothing to act on.
		String htmlinfo="";
		
		//从asset加载模板
		AssetManager assets = getApplicationContext().getResources().getAssets();
		try{
			InputStream in = assets.open("yaopin_show.html");
			// Reads the whole asset in one read sized by available(). new String(b) uses the
			// platform default charset rather than an explicit one.
			byte [] b = new byte[in.available()];
			in.read(b);
			htmlinfo = new String(b);
			in.close();
		}catch(IOException e){
			Log.e("load html",
					"Couldn't open yaopin_show.html",
					e);
		}
	
		//替换对应信息
		
		htmlinfo=htmlinfo.replace("[DTAG4]", TextUtils.htmlEncode(yaopin));		
		String smallpic = "yaopin.png";
		if (picurl != null && !picurl.equals("")){
			smallpic =getString(R.string.appu) + xiegang +
			getString(R.string.appename) + xiegang +
			getString(R.string.ss49) + xiegang + picurl;
		}
		htmlinfo = htmlinfo.replace("[DTAG2]",TextUtils.htmlEncode(smallpic));
		
		htmlinfo=htmlinfo.replace("[DTAG3]", TextUtils.htmlEncode(jiage));
		htmlinfo=htmlinfo.replace("[DTAG5]",TextUtils.htmlEncode(changjia));
		htmlinfo=htmlinfo.replace("[DTAG6]",TextUtils.htmlEncode(pizhunwenhao));
		htmlinfo=htmlinfo.replace("[DTAG7]",TextUtils.htmlEncode(zhuzhijibing));
		htmlinfo=htmlinfo.replace("[DTAG8]",TextUtils.htmlEncode(guige));
		htmlinfo=htmlinfo.replace("[DTAG1]","");
		
		// These two fields are inserted as raw HTML. "&&&&" must be replaced before "&&": for
		// "a&&&&b" this order gives a"b, while the reverse order would give a''b. Relative
		// "upload/" paths are prefixed with the server root so they do not resolve against the
		// asset base URL.
		zhuzhigongneng = zhuzhigongneng.replace("&&&&", "\"");
		zhuzhigongneng = zhuzhigongneng.replace("&&", "'");
		zhuzhigongneng = zhuzhigongneng.replace("upload/", getString(R.string.appu)+xiegang+getString(R.string.appename)+xiegang+"upload/");
		zhuyishixiang = zhuyishixiang.replace("&&&&", "\"");
		zhuyishixiang = zhuyishixiang.replace("&&", "'");
		zhuyishixiang = zhuyishixiang.replace("upload/", getString(R.string.appu)+xiegang+getString(R.string.appename)+xiegang+"upload/");
		
		htmlinfo=htmlinfo.replace("[DTAG9]",zhuzhigongneng);
		htmlinfo=htmlinfo.replace("[DTAG10]",TextUtils.htmlEncode(huaxuechengfen));
		htmlinfo=htmlinfo.replace("[DTAG11]",TextUtils.htmlEncode(xiangwuzuoyong));
		htmlinfo=htmlinfo.replace("[DTAG12]",TextUtils.htmlEncode(buliangfanying));
		htmlinfo=htmlinfo.replace("[DTAG13]",TextUtils.htmlEncode(jingji));
		htmlinfo=htmlinfo.replace("[DTAG14]",zhuyishixiang);
		htmlinfo=htmlinfo.replace("[DTAG15]",TextUtils.htmlEncode(chucang));
		
		//如果buyurl有值，购买显示
		if (buyurl != null && !buyurl.equals("")){
			// [DTAG16] becomes "inline" when buyurl is non-empty and "none" otherwise.
			htmlinfo = htmlinfo.replace("[DTAG16]", "inline");
		}else{
			htmlinfo = htmlinfo.replace("[DTAG16]", "none");
		}
		
		// The base URL lets relative references in the template load from the app's assets.
		webdetail.loadDataWithBaseURL("file:///android_asset/",htmlinfo,"text/html","utf-8",null);
		
		mProgressDialog.dismiss();

	}
	
	/**
	 * 跳转到购买网址（按钮）
	 */
	@JavascriptInterface
	public void gotoweb(){
		// The WebView calls this from its own JavaScript thread, not the main thread. It passes
		// buyurl to NaviActivity under the key "url".
		Bundle bundle=new Bundle();
		bundle.putString("url", buyurl);
		Intent intent =new Intent(YaopinDetailActivity.this,NaviActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	public void startZixun(String hid) {
		
	}

	public void onPause(){
		super.onPause();
		
		// Dismissing here keeps the dialog from outliving the visible activity; it is not shown
		// again on resume.
		mProgressDialog.dismiss();
	}
	

	/**
	 * BaseActivity hooks are left empty because all setup happens in onCreate.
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
