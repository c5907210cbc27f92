/*
 * Shows a paged list of drug entries for a disease name passed in the launching intent, fetched as
 * JSON from a server. onCreate reads the "jibing" and "flag" extras, fills defaults into the
 * shared GlobalApp state, binds a MapListYaopinAdapter over dataArray to the PullDownView's list,
 * and starts loadData. loadData, onRefresh and onMore each build a request URL on a background
 * thread, download it with getHttpContent, parse the "rows" array into MapListYaopin objects and
 * post the result to mUIHandler. The handler, running on the main thread, is where dataArray is
 * changed: it replaces the rows for a first load or refresh, appends them for "more", and then
 * tells PullDownView the operation ended. Tapping a row records its did in GlobalApp and opens
 * YaopinDetailActivity.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.Installation;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.MapListYaopin;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.MapListYaopinAdapter;
import com.lansano.app.android.infertilityaskdoc.view.PullDownView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own pull-down listener (onRefresh, onMore) and its own item click listener,
 * so all three callbacks come back into this one instance and share dataArray.
 */
public class YaopinActivity extends BaseActivity  implements PullDownView.OnPullDownListener,AdapterView.OnItemClickListener{

	/**
	 * Trimmed "jibing" extra; used as the screen title and sent URL-encoded as the pp40 query
	 * value, or as an empty value when it is "".
	 */
	private String qryjibing;
	/**
	 * The "flag" extra, appended without encoding as the last query value; a missing extra is
	 * concatenated as the text "null".
	 */
	private String flag;

	  private PullDownView mPullDownView;
	  private ListView mListView;

	  /**
	   * Rows requested per page, sent as the pp4 value, and the divisor onMore uses to work out
	   * the next page number.
	   */
	  private static final int PAGE_SIZE = 10;
	  /**
	   * Message codes posted by the three background loaders; the handler uses them to choose
	   * between replacing and appending rows and to pick the matching PullDownView notify call.
	   */
	  private static final int WHAT_DID_LOAD_DATA = 0;
	  private static final int WHAT_DID_REFRESH = 1;
	  private static final int WHAT_DID_MORE = 2;
	  /**
	   * Separators used to assemble the request path and query string.
	   */
	  private String wenhao = "?";
	  private String xiegang = "/";
	  private String andhao = "&";
	  private int curpage= 1;
	 
	  
	  /**
	   * Backing list shared by reference with the adapter; it is changed only inside mUIHandler,
	   * while onMore reads its size from a background thread.
	   */
	  List<MapListYaopin> dataArray = new ArrayList<MapListYaopin>();
	  MapListYaopinAdapter mAdapter;
	  
	  /** Called when the activity is first created. */
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.yaopinlist);
				
				// The launching intent must carry a "jibing" string extra, since trim() is called
				// on it directly.
				Bundle bundle=this.getIntent().getExtras();
				qryjibing = bundle.getString("jibing").trim();
				flag = bundle.getString("flag");
				//title
				TextView txttitle = (TextView)findViewById(R.id.toptxtid);
				txttitle.setText(qryjibing);
				
				//back
				TextView txtback = (TextView)findViewById(R.id.imgfanhuiid);
				txtback.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						YaopinActivity.this.finish();
					}
					
				});
				
				// Fills any null GlobalApp field with a default so later code, in particular the
				// device id put into every request URL, has a value; any exception here is
				// swallowed so the screen still opens.
				GlobalApp gla = (GlobalApp)this.getApplicationContext();

				try{
					// A null city is taken to mean screen size has not been recorded yet, so the
					// display metrics are stored alongside the empty city.
					if(gla.getGcity()==null){	    			
						DisplayMetrics dm = new DisplayMetrics(); 
						 this.getWindowManager().getDefaultDisplay().getMetrics(dm);
					     gla.setGscreenwidth(dm.widthPixels);
					     gla.setGscreenheight(dm.heightPixels);					       
					     gla.setGcity("");
					}
		    		if(gla.getGprovince()==null){
		    			gla.setGprovince("");
		    		}
		    		if(gla.getGhospname()==null){
		    			gla.setGhospname("");
		    		}
		    		// A null keshi triggers the one-time setup of the device id and stored list
		    		// positions; the id from Installation.id has hyphens and spaces removed, so
		    		// "ab-12 cd" becomes "ab12cd".
		    		if(gla.getGkeshi()==null){
		    			gla.setGkeshi("");
		    			//AndroidDevice
		    			String deviceId = Installation.id(this);
		    			deviceId = deviceId.replaceAll("-", "");
		    			deviceId = deviceId.replaceAll(" ", "");
		    			gla.setDeviceid(deviceId);	
		    			gla.setHomerefreshtag(0);
		    			gla.setGposition("0");
		    			gla.setGfavposition("0");
		    			gla.setGzixunposition("0");
		    			gla.setGyplistpos("0");
		        	}		    			    		
		    	}catch(Exception ex)
				{
		    		
				} 
				
			        // The ListView is owned by the PullDownView, which drives refresh and
			        // load-more through this activity's listener callbacks.
			        mPullDownView = (PullDownView) findViewById(R.id.pull_down_view);
			        mPullDownView.setOnPullDownListener(YaopinActivity.this);
			        mListView = mPullDownView.getListView();


			        RelativeLayout topQuery = (RelativeLayout)findViewById(R.id.reltopquery);
			        topQuery.setVisibility(View.GONE);
			        
					mListView.setDividerHeight(0);
					mListView.setOnItemClickListener(this);
			        // The adapter holds dataArray itself, so handler edits become visible once
			        // notifyDataSetChanged is called.
			        mAdapter = new MapListYaopinAdapter(this,dataArray,mListView);
			        mListView.setAdapter(mAdapter);
			        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			        mPullDownView.enableAutoFetchMore(true, 1);
			        
			        // With no active network, or one that is not available, a non-cancelable
			        // dialog forces the user to leave or open settings; loadData still runs below,
			        // so its request fails and the handler receives null.
			        ConnectivityManager cwjManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	  			   	NetworkInfo info = cwjManager.getActiveNetworkInfo();        
	  			   	if (info == null || !info.isAvailable())
	  			   	{	                	    
	  			   		AlertDialog.Builder builder = new AlertDialog.Builder(YaopinActivity.this);
	  			   		builder.setTitle("联网失败")
	  			   			.setMessage("联网失败，请检查您的网络连接")
	  			   			.setCancelable(false)
	  			   			.setPositiveButton("返回", cls)
	  			   			.setNegativeButton("打开网络", cls);
	  			   		builder.show();
	  			   	}
			        // Cleared on each creation of this screen; onItemClick later stores the tapped
			        // row's did here.
			        gla.setGyplistpos("0");
			        loadData();//开线程加载第一页数据
			    }

			/**
			 * Positive button closes the list; negative opens wireless settings and also closes
			 * this screen, so the user has to reopen the list after enabling a network.
			 */
			private DialogInterface.OnClickListener cls = new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					switch(which)
					{
						case AlertDialog.BUTTON_POSITIVE:
							//返回 
							YaopinActivity.this.finish();
							break;
						case AlertDialog.BUTTON_NEGATIVE:
							//打开设置，打开GPRS网络 
							Intent mIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS); 
							YaopinActivity.this.startActivityForResult(mIntent,0);
							YaopinActivity.this.finish();
							break;    					
					}
  			
				}
			}; 
			
			 /**
			  * Performs a GET with 20-second connect and read timeouts and returns the whole body
			  * decoded as UTF-8; malformed URLs and I/O errors are rethrown to the caller after
			  * logging, and the stream is closed in finally either way.
			  */
			 public String getHttpContent(String htmlUrl) throws IOException, InterruptedException
			 {
				 InputStream is = null; 
				 int count = 0; 
				 ByteArrayOutputStream baos = new ByteArrayOutputStream();

				 try
				 {
					 URL url = new URL(htmlUrl);
					 HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
					 urlConn.setConnectTimeout(20000);
					 urlConn.setReadTimeout(20000); 
					 is = urlConn.getInputStream(); 
					 int ch;
					 byte[] buf = new byte[512];
					 // read returns -1 at end of stream; only ch bytes are written because the
					 // last chunk may be partial, e.g. a 1300-byte body arrives as 512, 512 and
					 // 276.
					 while((ch = is.read(buf)) != -1) 
					 {
						 baos.write(buf, 0, ch);
						 count += ch;
					 }
				 }catch(MalformedURLException me)
				 {
					 me.getMessage();
					 throw me;

				 }catch(IOException e)
				 {
					 e.printStackTrace();
					 throw e;

				 }
				 finally
				 {
					 if(is != null) is.close();
				 }

				 // Decoding once from the full byte buffer keeps multibyte UTF-8 characters intact
				 // even when they straddle two 512-byte chunks.
				 return(new String(baos.toByteArray(),"UTF-8"));

			}
			 
			 /**
				  * UI更新Handler消息
				  */
				 private Handler mUIHandler = new Handler() 
				 {
				     // Runs on the main thread, so adapter updates are allowed here. In each case
				     // a null obj means the request or parse failed and the rows are left
				     // untouched, but the PullDownView is still notified so its loading state
				     // ends.
				     public void handleMessage(Message msg) 
				     {
				         switch (msg.what) 
				         {
				         	 case WHAT_DID_LOAD_DATA:
				         		 if(msg.obj!=null)
				         		 {
				         			try{
				         				// The list is cleared before the size check, so a
				         				// successful but empty result empties the screen and shows
				         				// the toast, whereas a null result keeps the old rows.
				         				dataArray.clear();
				         				ArrayList<MapListYaopin> templist = (ArrayList<MapListYaopin>)(msg.obj);
				         				Iterator<MapListYaopin> iter = templist.iterator();//遍历
					                    MapListYaopin  temp_map = null;
					                    if(templist.size()>0)
					                    {
							                while (iter.hasNext()) 
							                {
							                	temp_map = iter.next();
							                	dataArray.add(temp_map);   
						                    }
							                mAdapter.notifyDataSetChanged();
							                
					                    }else
					                    {
					                    	Log.v("yplist:","没有取得药品数据");
					                    	Toast.makeText(YaopinActivity.this, "暂无更多相关药品信息！", Toast.LENGTH_SHORT ).show();
					                    }  
				         			}catch(Exception ex)
				         			{
				         				
				         			}
				         		 }
							// Called outside the null check so the first-load indicator finishes
							// on success and on failure alike.
							mPullDownView.notifyDidLoad();
                            break;
				            	 
				         // Same replace-all handling as the first load, finished with
				         // notifyDidRefresh instead.
				         case WHAT_DID_REFRESH:
				        	 if(msg.obj!=null)
				         	{
				         		 try{
				        		 	dataArray.clear();				        		 	
				        		 	ArrayList<MapListYaopin> templistf = (ArrayList<MapListYaopin>)(msg.obj);
						            Iterator<MapListYaopin> iterf = templistf.iterator();	              
						            MapListYaopin  temp_mapf = null;
							            if(templistf.size()>0)
							            {
							            	while (iterf.hasNext()) 
							            	{
							            		temp_mapf = iterf.next();
							            		dataArray.add(temp_mapf);
							            	}
							            	mAdapter.notifyDataSetChanged();
							            }else{
							            	
							            	Toast.makeText(YaopinActivity.this, "暂无更多相关药品信息！", Toast.LENGTH_SHORT ).show();
							            }
				        	 		}catch(Exception ex)
				        	 		{
				        	 			
				        	 		}
				        	  }
                             mPullDownView.notifyDidRefresh();
                             break;

				         // Appends without clearing, so the new page follows the rows already
				         // shown; an empty page leaves the list as it is and shows the toast.
				         case WHAT_DID_MORE:
				        	 if(msg.obj!=null)
				        	 {
				        		 try{
				        		 	ArrayList<MapListYaopin> templistm = (ArrayList<MapListYaopin>)(msg.obj);
				        		 	Iterator<MapListYaopin> iterm = templistm.iterator();
				        		 	MapListYaopin  temp_mapm = null;
				        		 	if(templistm.size()>0)
				        		 	{
				        		 		while (iterm.hasNext()) 
			                            {
				        		 			temp_mapm = iterm.next();
			                                dataArray.add(temp_mapm);
			                            }  
			                            mAdapter.notifyDataSetChanged();
				        		 	}else{		  
				        		 		Log.v("yplist:","没有取得药品数据");
				        		 		Toast.makeText(YaopinActivity.this, "暂无更多相关药品信息！", Toast.LENGTH_SHORT ).show();
				                    }
				        		 }catch(Exception ex)
				        		 {
				        			 
				        		 }  
				        	 }
				        		 // Ends the load-more state whether or not rows arrived.
				        		 mPullDownView.notifyDidMore();
				        		 break; 
				        	 
				         default:
				         
				         	}
				         
				         super.handleMessage(msg);
				     }
				 };
				 
				 
				 /**
				  * 加载第一页数据-线程
				  */
				 private void loadData()
				 {
					 	// Scrolls to the top before the first page is fetched into a list that
					 	// will be replaced.
					 	mListView.setSelection(0);
					 
				        new Thread(new Runnable() 
				        {
				            public void run() 
				            {

				                ArrayList<MapListYaopin> listItem = new ArrayList<MapListYaopin>();
				                // Request path assembled from string resources, shared unchanged
				                // by all three loaders.
				                String getstr = xiegang + getString(R.string.u1) + xiegang + getString(R.string.ss48)+ getString(R.string.sevtag1) + getString(R.string.sevtag2);
				                	
				                GlobalApp gla = (GlobalApp)getApplicationContext();
				                String ideviceid = gla.getDeviceid();
				                
				                String tempjibing;
				       		 	// An empty disease name is sent as an empty value; otherwise the
				       		 	// one-argument URLEncoder.encode is used, which encodes with the
				       		 	// platform default charset.
				       		 	if(qryjibing.equals("")){
				       		 		tempjibing = "";
				       		 	}else{
				       		 		tempjibing = URLEncoder.encode(qryjibing); 
				       		 	}
				                
				                // The URL has the form appu/appename + path + "?" then pp1=device
				                // id, pp3=page, pp4=page size, pp40=disease, pp41=flag joined by
				                // "&"; the first load always asks for page "1".
				                String url =  getString(R.string.appu)+ xiegang + getString(R.string.appename)
				                + getstr
				                + wenhao
				                + getString(R.string.pp1) + ideviceid + andhao
				                + getString(R.string.pp3)+ "1" + andhao
				                + getString(R.string.pp4) + Integer.toString(PAGE_SIZE) + andhao   //nums

				                + getString(R.string.pp40)+ tempjibing + andhao  
				       		 	+ getString(R.string.pp41)+ flag ; 
				                
				                try
				                {
				                	String codestring = getHttpContent(url);
				                	// A leading byte-order mark is dropped because JSONObject
				                	// would otherwise fail to parse the text.
				                	if(codestring!=null&&codestring.startsWith("\ufeff")) codestring = codestring.substring(1);
				                	
				                    JSONObject jsonObject=new JSONObject(codestring);
				                    // The body must be an object with a "rows" array; a missing
				                    // key throws JSONException and the page is reported as null.
				                    JSONArray jsonArray =jsonObject.getJSONArray("rows");
				                    
				                    MapListYaopin localmap;
				                    
		                            for (int i=0; i<jsonArray.length(); i++)
		                            {
		                                JSONObject jsonObject2=(JSONObject)jsonArray.opt(i);
		                                
		                                // Every row must have all eight keys; getString throws
		                                // JSONException on any missing one, which discards the
		                                // whole page rather than skipping that row.
		                                localmap = new MapListYaopin(
		                                		
	                                    jsonObject2.getString("did"),
	                                    jsonObject2.getString("yaopin"),
	                                    jsonObject2.getString("pinyin"),
	                                    jsonObject2.getString("pingfen"),
	                                    jsonObject2.getString("zhuzhijibing"),
	                                    jsonObject2.getString("otcrx"),
	                                    jsonObject2.getString("picurl"),
	                                    jsonObject2.getString("changjia")
	                                    );		                                
		                                listItem.add(localmap);	  
		                            }
				              
                                 }catch (org.apache.http.client.ClientProtocolException e) 
				                {
				                    // Null tells the handler the load failed, as opposed to an
				                    // empty list which means no matching drugs.
				                    listItem = null;
				                    e.printStackTrace();
				                }
				                catch (java.io.IOException e) 
				                {
				                    listItem = null;
				                    e.printStackTrace();
				                }catch(JSONException e)
				                {
				                    listItem = null;
				                } catch (InterruptedException e)
				                {
									e.printStackTrace();
								}

				                // The result is handed to the main thread through the handler
				                // instead of touching dataArray from this worker thread.
				                Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA); 
				                msg.obj = listItem;
				                mUIHandler.sendMessage(msg);
				            }
				        }
				        ).start();
				}
				 

				    
				    /**
				     * Issues the same page-1 request as loadData but reports it as a refresh and
				     * does not scroll the list.
				     */
				    @Override
				    public void onRefresh() {
				    	

				        new Thread(new Runnable() {

				            public void run() {
				            	
				                ArrayList<MapListYaopin> listItem = new ArrayList<MapListYaopin>();
				                String getstr = xiegang + getString(R.string.u1) + xiegang + getString(R.string.ss48)+ getString(R.string.sevtag1) + getString(R.string.sevtag2);
				                	
				                GlobalApp gla = (GlobalApp)getApplicationContext();
				                String ideviceid = gla.getDeviceid();
				                
				                String tempjibing;
				       		 	if(qryjibing.equals("")){
				       		 		tempjibing = "";
				       		 	}else{
				       		 		tempjibing = URLEncoder.encode(qryjibing); 
				       		 	}
				                
				                String url =  getString(R.string.appu)+ xiegang + getString(R.string.appename)
				                + getstr
				                + wenhao
				                + getString(R.string.pp1) + ideviceid + andhao
				                + getString(R.string.pp3)+ "1" + andhao
				                + getString(R.string.pp4) + Integer.toString(PAGE_SIZE) + andhao   //nums

				                + getString(R.string.pp40)+ tempjibing + andhao  
				       		 	+ getString(R.string.pp41)+ flag ; 
				                try
				                {
				                	String codestring = getHttpContent(url);
				                	if(codestring!=null&&codestring.startsWith("\ufeff")) codestring = codestring.substring(1);
				                	
				                    JSONObject jsonObject=new JSONObject(codestring);
				                    JSONArray jsonArray =jsonObject.getJSONArray("rows");
				                    
				                    MapListYaopin localmap;
				                    
		                            for (int i=0; i<jsonArray.length(); i++)
		                            {
		                                JSONObject jsonObject2=(JSONObject)jsonArray.opt(i);
		                                
		                                localmap = new MapListYaopin(
		                                		
		                                jsonObject2.getString("did"),
		                                jsonObject2.getString("yaopin"),
		                                jsonObject2.getString("pinyin"),
		                                jsonObject2.getString("pingfen"),
		                                jsonObject2.getString("zhuzhijibing"),
		                                jsonObject2.getString("otcrx"),
		                                jsonObject2.getString("picurl"),
		                                jsonObject2.getString("changjia")
		                                );		                                
		                                listItem.add(localmap);	  
		                            }
				              
                                 }catch (org.apache.http.client.ClientProtocolException e) 
				                {
				                    listItem = null;
				                    e.printStackTrace();
				                }
				                catch (java.io.IOException e) 
				                {
				                    listItem = null;
				                    e.printStackTrace();
				                }catch(JSONException e)
				                {
				                    listItem = null;
				                } catch (InterruptedException e)
				                {
									e.printStackTrace();
								}

				                // Posting WHAT_DID_REFRESH makes the handler replace all rows and
				                // call notifyDidRefresh.
				                Message msg = mUIHandler.obtainMessage(WHAT_DID_REFRESH); 
				                msg.obj = listItem;
				                mUIHandler.sendMessage(msg);
				                Log.i("hosplist fresh:", "[S_TID:" + Thread.currentThread().getId() + "]Send TASK_1 to handler.");

				            }
				        }).start();
				    }

				    /**
				     * Fetches the page after the rows already shown, derived from how many rows
				     * dataArray holds when the thread starts.
				     */
				    @Override
				    public void onMore() {

				        new Thread(new Runnable() {

				            public void run() {
				            		
				            		//根据已加载条数计算要请求的页码
				            		int tempsize = dataArray.size();	
				            		int temppage = 1;
				            		// Traces: 0 rows gives page 1; 20 rows gives 20 % 10 = 0, so
				            		// page 20 / 10 + 1 = 3; 25 rows gives remainder 5, so page 25
				            		// / 10 + 2 = 4. The else-if is reached only when the remainder
				            		// is zero.
				            		if((tempsize%PAGE_SIZE)>0){
				            			temppage = tempsize/PAGE_SIZE+2;
				            		}else if(tempsize%PAGE_SIZE==0){
				            			temppage = tempsize/PAGE_SIZE+1;
				            		}
				            		
				            		ArrayList<MapListYaopin> listItem = new ArrayList<MapListYaopin>();
						            String getstr = xiegang + getString(R.string.u1)+ xiegang + getString(R.string.ss48)+ getString(R.string.sevtag1)+ getString(R.string.sevtag2);
					                
					                GlobalApp gla = (GlobalApp)getApplicationContext();
					                String ideviceid = gla.getDeviceid();
					                
					                String tempjibing;
					       		 	if(qryjibing.equals("")){
					       		 		tempjibing = "";
					       		 	}else{
					       		 		tempjibing = URLEncoder.encode(qryjibing); 
					       		 	}

					                // Same URL layout as loadData, with the computed page number
					                // in place of the fixed "1".
					                String urlm = getString(R.string.appu)+ xiegang + getString(R.string.appename)
					                + getstr
					                + wenhao
					                + getString(R.string.pp1) + ideviceid + andhao
					                + getString(R.string.pp3) + Integer.toString(temppage) + andhao
					                + getString(R.string.pp4) + Integer.toString(PAGE_SIZE) + andhao   //nums

					                + getString(R.string.pp40)+ tempjibing + andhao  
					       		 	+ getString(R.string.pp41)+ flag;

					                try
					                {								                    
					                	String codestring = getHttpContent(urlm);
					                	
					                	// Strips a leading byte-order mark before JSON parsing, as
					                	// in the other loaders.
					                	if(codestring!=null&&codestring.startsWith("\ufeff")) codestring = codestring.substring(1);
					                	
					                    JSONObject jsonObject=new JSONObject(codestring);                
					                    JSONArray jsonArray =jsonObject.getJSONArray("rows");

					                    MapListYaopin localmap;
					                    
			                            for (int i=0; i<jsonArray.length(); i++)
			                            {
			                                JSONObject jsonObject2=(JSONObject)jsonArray.opt(i);
			                                
			                                localmap = new MapListYaopin(

					                                jsonObject2.getString("did"),
					                                jsonObject2.getString("yaopin"),
					                                jsonObject2.getString("pinyin"),
					                                jsonObject2.getString("pingfen"),
					                                jsonObject2.getString("zhuzhijibing"),
					                                jsonObject2.getString("otcrx"),
					                                jsonObject2.getString("picurl"),
					                                jsonObject2.getString("changjia")
			                                 );		                                
			                                listItem.add(localmap);
			                            }
					                    }catch(JSONException e)
					                    {
					                            listItem = null;
					                    }  catch (org.apache.http.client.ClientProtocolException e)
						                {
											e.printStackTrace();
											listItem = null;
										} catch (IOException e)
						                {
											e.printStackTrace();
											listItem = null;
										}  catch (InterruptedException e)
						                {
											e.printStackTrace();
										}

				                // Posting WHAT_DID_MORE makes the handler append these rows to
				                // dataArray.
				                Message mesg = mUIHandler.obtainMessage(WHAT_DID_MORE); 
				                mesg.obj = listItem;				                
				                mUIHandler.sendMessage(mesg);
				                
				                Log.i("hosplist more:", "[S_TID:" + Thread.currentThread().getId() + "]Send TASK_1 to handler.");

				            }
				        }).start();

				    }

				    /**
				     * The click position is used directly as the index into dataArray; the row's
				     * did is stored in GlobalApp and passed, together with its yaopin name, as
				     * extras to YaopinDetailActivity.
				     */
				    @Override
				    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				    {

				    	try
				    	{

				    		MapListYaopin map = dataArray.get(position);

				    		GlobalApp gla = (GlobalApp)this.getApplicationContext();				    		
				    		gla.setGyplistpos(map.getDid());//did
				    		
				    		Bundle bundle = new Bundle();

				    		bundle.putString("did",map.getDid());				    		
				    		bundle.putString("yaopin",map.getYaopin());
				    		Intent iYaopinDetail = new Intent(this,YaopinDetailActivity.class);
						    iYaopinDetail.putExtras(bundle); //传送参数
						    startActivity(iYaopinDetail);				

				    	}catch(Exception e)
				    	{
				    		// Any failure, such as a position outside dataArray, is logged and the
				    		// tap is ignored.
				    		Log.v("news to detail：", e.getMessage());				
				    	}
				    }
				    

				/**
				 * Left empty; all view lookup for this screen happens in onCreate.
				 */
				@Override
				protected void findViewById() {
					
				}


				/**
				 * Left empty; initialisation happens in onCreate.
				 */
				@Override
				protected void init() {
					
				}


				/**
				 * Left empty; listeners are attached in onCreate.
				 */
				@Override
				protected void setListener() {
					
				}
				
				/**
				 * Repeats the GlobalApp default filling from onCreate each time the screen comes
				 * back, and additionally resets the near-drug and near-hospital positions when the
				 * keshi field is null.
				 */
				@Override
		    	public void onResume(){
		    		super.onResume();

		    		GlobalApp gla = (GlobalApp)this.getApplicationContext();
		    		   
		    		try{
			    		if(gla.getGcity()==null){	    			
							DisplayMetrics dm = new DisplayMetrics(); 
							 this.getWindowManager().getDefaultDisplay().getMetrics(dm);
						     gla.setGscreenwidth(dm.widthPixels);
						     gla.setGscreenheight(dm.heightPixels);					       
						     gla.setGcity("");
						}
			    		if(gla.getGprovince()==null){
			    			gla.setGprovince("");
			    		}
			    		if(gla.getGhospname()==null){
			    			gla.setGhospname("");
			    		}
			    		// onCreate sets keshi before this first runs, so this branch only reruns
			    		// the device-id setup if the field is null again when the screen resumes.
			    		if(gla.getGkeshi()==null){
			    			gla.setGkeshi("");
			    			//AndroidDevice
			    			String deviceId = Installation.id(this);
			    			deviceId = deviceId.replaceAll("-", "");
			    			deviceId = deviceId.replaceAll(" ", "");
			    			gla.setDeviceid(deviceId);	
			    			gla.setHomerefreshtag(0);
			    			gla.setGposition("0");
			    			gla.setGfavposition("0");
			    			gla.setGzixunposition("0");
			    			gla.setGneardrugposition("0");
			    			gla.setGnearhospposition("0");
			    			gla.setGyplistpos("0");
			        	}		    			    		
			    	}catch(Exception ex)
					{
			    		
					} 		    		
		    	}


}
