/*
 * Holds the process-wide state the screens share. onCreate installs the crash handler, builds the
 * shared BitmapUtils image loader, and copies both bundled databases out of assets before any
 * screen opens them. The remaining fields pass choices from one activity to the next through plain
 * getters and setters instead of intent extras: city, department, disease, highlighted rows, login
 * state and coordinates. The fields have no synchronization, and the screens shown read and write
 * them from main-thread callbacks. Everything lives only in memory, so it starts over at defaults
 * when the process is restarted.
 */
package com.lansano.app.android.infertilityaskdoc;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.lansano.app.android.infertilityaskdoc.db.DBHelper;
import com.lansano.app.android.infertilityaskdoc.db.JibingDBHelper;
import com.lansano.app.android.infertilityaskdoc.utils.MyCrashHandler;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The application: the values the screens hand on to each other, the shared map manager and
 * image loader. Gcity, Gprovince, Ghospname and Gkeshi start null, so each screen's first-run
 * block runs once.
 */
public class GlobalApp extends Application {
	/**
	 * onCreate does not create the map manager, so this stays null until some caller assigns it.
	 */
	public BMapManager mBMapMan = null;
	/** The map key: none is set, so the map SDK's key check refuses. */
	public String mStrKey = "";
	/**
	 * Assigned in onCreate, which Android runs before any activity's onCreate, so screens can use
	 * it without a null check.
	 */
	public BitmapUtils bitmapUtils;

	/**
	 * Current choices read by the list screens; null until a screen sets them, and
	 * HosplistActivity treats null the same as an empty string.
	 */
	private String gcity;
	private String gprovince;
	private String ghospname;
	private String gkeshi;
	private String gjibing;
	private int gscreenwidth;
	private int gscreenheight;
	private String deviceid;
	/**
	 * JibingListActivity sets this to 1 each time a disease is picked.
	 */
	private int homerefreshtag;
	private String gposition;
	private String gfavposition;
	private String gzixunposition;
	private String gneardrugposition;
	private String gnearhospposition;
	private String gyplistpos;
	private String gypposition;
	private String gjbposition;
	private String ghospkeshipos;
	private String ghospexpertpos;
	/**
	 * Row of HosplistActivity to draw as highlighted; HosplistActivity.init sets -1 for "none",
	 * and a tap stores the tapped position.
	 */
	private int gcommonposition;
	/**
	 * Same rule for GroupDetailActivity: -1 until a topic is tapped, then the topic's list
	 * position.
	 */
	private int gtopicosition;
	/**
	 * Unlike the other strings this starts as an empty string, so the getter returns null only
	 * after an explicit setGdingcids(null).
	 */
	private String gdingcids = "";
	/**
	 * hasMsg and isLogin are compared with "1" in the screens; null or any other value counts as
	 * false.
	 */
	private String hasMsg;
	private String isLogin;
	/**
	 * Set at login to the text after "loginok," in the server's answer.
	 */
	private String memberId;
	private String pwd;
	/**
	 * Both coordinates read 0.0 until a setter is called.
	 */
	private double latitude;
	private double longitude;

	@Override
	public void onCreate() {
		super.onCreate();
		// Installed first, so uncaught runtime failures in the later startup steps also reach
		// MyCrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(new MyCrashHandler());
		bitmapUtils = new BitmapUtils(this);
		// The path constant is also the file the screens open (JibingListActivity reads
		// JibingDBHelper.DB_NAME), so the copy must be done before any activity starts.
		copyDatabase(DBHelper.DATABASE_FILENAME, DBHelper.DB_NAME);
		copyDatabase(JibingDBHelper.DATABASE_FILENAME, JibingDBHelper.DB_NAME);
	}

	/** Copies a database bundled in assets to the path the screens open, when it is not there yet. */
	private void copyDatabase(String assetName, String path) {
		// An existing file is kept as is, so the asset is copied only on the first start and a
		// changed asset never replaces an earlier copy.
		File file = new File(path);
		if (file.exists()) {
			return;
		}
		// Creates the missing directories; when they already exist mkdirs returns false, and that
		// result is ignored.
		file.getParentFile().mkdirs();
		// Both streams are closed on every path; an IOException is only logged, and startup goes
		// on without the database.
		try (InputStream in = getAssets().open(assetName); OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at the end, and may fill less than the 8192-byte buffer, so only the
			// n bytes read are written.
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			Log.e("GlobalApp", "copy " + assetName, e);
		}
	}

	/**
	 * True only when the device declares the multitouch touchscreen feature.
	 */
	public static boolean isSupportMultiTouch(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
	}

	/** Logs what the map SDK reports about its key. */
	public static class MyGeneralListener implements MKGeneralListener {
		/**
		 * Called by the map SDK with its error code; it is only logged, so a refused key does not
		 * stop the app.
		 */
		@Override
		public void onGetPermissionState(int iError) {
			Log.d("GlobalApp", "map key refused " + iError);
		}
	}

	public String getGcity() {
		return gcity;
	}

	public void setGcity(String gcity) {
		this.gcity = gcity;
	}

	public String getGprovince() {
		return gprovince;
	}

	public void setGprovince(String gprovince) {
		this.gprovince = gprovince;
	}

	public String getGhospname() {
		return ghospname;
	}

	public void setGhospname(String ghospname) {
		this.ghospname = ghospname;
	}

	public String getGkeshi() {
		return gkeshi;
	}

	public void setGkeshi(String gkeshi) {
		this.gkeshi = gkeshi;
	}

	public String getGjibing() {
		return gjibing;
	}

	public void setGjibing(String gjibing) {
		this.gjibing = gjibing;
	}

	public void setGscreenwidth(int gscreenwidth) {
		this.gscreenwidth = gscreenwidth;
	}

	public int getGscreenheight() {
		return gscreenheight;
	}

	public void setGscreenheight(int gscreenheight) {
		this.gscreenheight = gscreenheight;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setHomerefreshtag(int homerefreshtag) {
		this.homerefreshtag = homerefreshtag;
	}

	public void setGposition(String gposition) {
		this.gposition = gposition;
	}

	public String getGfavposition() {
		return gfavposition;
	}

	public void setGfavposition(String gfavposition) {
		this.gfavposition = gfavposition;
	}

	public String getGzixunposition() {
		return gzixunposition;
	}

	public void setGzixunposition(String gzixunposition) {
		this.gzixunposition = gzixunposition;
	}

	public void setGneardrugposition(String gneardrugposition) {
		this.gneardrugposition = gneardrugposition;
	}

	public void setGnearhospposition(String gnearhospposition) {
		this.gnearhospposition = gnearhospposition;
	}

	public String getGyplistpos() {
		return gyplistpos;
	}

	public void setGyplistpos(String gyplistpos) {
		this.gyplistpos = gyplistpos;
	}

	public String getGypposition() {
		return gypposition;
	}

	public void setGypposition(String gypposition) {
		this.gypposition = gypposition;
	}

	public String getGjbposition() {
		return gjbposition;
	}

	public void setGjbposition(String gjbposition) {
		this.gjbposition = gjbposition;
	}

	public String getGhospkeshipos() {
		return ghospkeshipos;
	}

	public void setGhospkeshipos(String ghospkeshipos) {
		this.ghospkeshipos = ghospkeshipos;
	}

	public String getGhospexpertpos() {
		return ghospexpertpos;
	}

	public void setGhospexpertpos(String ghospexpertpos) {
		this.ghospexpertpos = ghospexpertpos;
	}

	public int getGcommonposition() {
		return gcommonposition;
	}

	public void setGcommonposition(int gcommonposition) {
		this.gcommonposition = gcommonposition;
	}

	public int getGtopicosition() {
		return gtopicosition;
	}

	public void setGtopicosition(int gtopicosition) {
		this.gtopicosition = gtopicosition;
	}

	public String getGdingcids() {
		return gdingcids;
	}

	public void setGdingcids(String gdingcids) {
		this.gdingcids = gdingcids;
	}

	public String getHasMsg() {
		return hasMsg;
	}

	public void setHasMsg(String hasMsg) {
		this.hasMsg = hasMsg;
	}

	public String getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(String isLogin) {
		this.isLogin = isLogin;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
