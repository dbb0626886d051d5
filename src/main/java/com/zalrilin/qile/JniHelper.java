/*
 * Static bridge between the native library and the Java platform layer. Many static methods log a
 * tag line and forward to Static_SDKHandler, and the native declarations call into the native
 * library. Static_SDKHandler must be assigned before any forwarding call: only showExitGameAlert
 * checks it for null, and the others throw NullPointerException while it is unset. The version,
 * network and Wi-Fi queries use the Context from Static_SDKHandler.GetContext().
 */
package com.zalrilin.qile;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class JniHelper {
	
	/** JniHelper tag */
	private static String jniHelper_Tag = "kot_coco_java_jniHelper";
	
    /** all params key */
	public static final String Params_Key_ALL_PARAMS = "allParams";
	
    /** servers info */
	public final static String Params_Key_SERVER_ID = "SERVER_ID";
	public final static String Params_Key_SERVER_NAME = "SERVER_NAME";
	
	public final static String Params_Key_ROLE_NAME = "ROLE_NAME";
	public final static String Params_Key_PLAYER_ID = "PLAYER_ID";
	public final static String Params_Key_PLAYER_LV = "PLAYER_LV";
	public final static String Params_Key_VIP_LV = "VIP_LV";
	public final static String Params_Key_OWN_GEM = "OWN_GEM";
	public final static String Params_Key_OWN_MONEY = "OWN_MONEY";
	public final static String Params_Key_ARMY_GROUP_NAME = "ARMY_GROUP_NAME";
	public final static String Params_Key_CHARGE_GEM = "CHARGE_GEM";
	public final static String Params_Key_ADDITIONAL_GEM = "ADDITIONAL_GEM";
	public final static String Params_Key_STORE_NAME = "STORE_NAME";
	public final static String Params_Key_STORE_PRICE = "STORE_PRICE";
	public final static String Params_Key_CHANNEL = "CHANNEL";
	public final static String Params_Key_OPENT_ID = "OPENT_ID";
	
    /** cur Interface */
	public static JniHelperInterFace Static_SDKHandler;

	public JniHelper() {
	}

	/**
	 * Hands the trace string to the handler's KOTCrash; nothing in this class stores or sends it.
	 */
	public static void KOTCrash(String stackTrace) {

		Log.i(jniHelper_Tag, " -------------------- JniHelper : KOTCrash");

		Static_SDKHandler.KOTCrash(stackTrace);
	}
	
	public static void PlatformExitGame() {

		Log.i(jniHelper_Tag, " -------------------- JniHelper : PlatformExitGame");

		Static_SDKHandler.PlatformExitGame();
	}
	
	public static void PlatformLevelUp(int level) {

		Log.i(jniHelper_Tag, " -------------------- JniHelper : PlatformLevelUp");

		Static_SDKHandler.PlatformLevelUp(level);
	}

	public static void PlatformLogin(boolean flag) {

		Log.i(jniHelper_Tag, " -------------------- JniHelper : PlatformLogin");

		Static_SDKHandler.PlatformLogin(flag);
	}

  	public static void PlatformLoginServer(String serverInfo) {

		Log.i(jniHelper_Tag, " -------------------- JniHelper : PlatformLoginServer");

		Static_SDKHandler.PlatformLoginServer(serverInfo);
	}

	public static void PlatformRechargeResult(boolean result, String msg) {

		Log.i(jniHelper_Tag, " -------------------- JniHelper : PlatformRechargeResult");

		Static_SDKHandler.PlatformRechargeResult(result, msg);
	}

	public static void PlatformUpdateNickName(int pid, String nickName) {

		Log.i(jniHelper_Tag, " -------------------- JniHelper : PlatformUpdateNickName");

		Static_SDKHandler.PlatformUpdateNickName(pid, nickName);
	}
    
    public static void changeAccount() {
        
        Static_SDKHandler.changeAccount();
    }
    
    public static void clearPlatformLoginInfo() {
        
        Static_SDKHandler.clearPlatformLoginInfo();
    }
	
	/**
	 * Declared native, so a loaded native library must supply the body; a call made before that
	 * library is loaded throws UnsatisfiedLinkError.
	 */
	public static native void returnLogin();
	
	public static native void playVideoCallback();
	
	public static native void shareGameCallback();

	public static String getTimeStamp() {

		Log.i(jniHelper_Tag, " -------------------- JniHelper : getTimeStamp");

		return Static_SDKHandler.getTimeStamp();
	}

	public static String getToken() {

		Log.i(jniHelper_Tag, " -------------------- JniHelper : getToken");

		return Static_SDKHandler.getToken();
	}

	public static boolean userSDK() {

		Log.i(jniHelper_Tag, " -------------------- JniHelper : userSDK");

		return Static_SDKHandler.userSDK();
	}

	public static String getOpenID() {

		Log.i(jniHelper_Tag, " -------------------- JniHelper : getOpenID");

		return Static_SDKHandler.getOpenID();
	}
		
	/**
	 * get current version code
	 * 
	 * @return version code int
	 */
    public static int static_runningVersion = 0;
	/**
	 * Caches the code in static_runningVersion. A value of 0 or less means it was never fetched or
	 * the fetch failed, so a failed lookup is tried again on the next call.
	 */
	public static int getCurrentVersionCode() {
		
		if (static_runningVersion <= 0)
			static_runningVersion = getPlatformVersionCode();
		
		return static_runningVersion;
	}
	
	/**
	 * get platform version code
	 * 
	 * @return version code int
	 */
	public static int getPlatformVersionCode() {
		// Stays 0 when the handler, its context or the package lookup throws, because every
		// exception is caught below.
		int version = 0;
		try {
			version = Static_SDKHandler.GetContext().getPackageManager().getPackageInfo(Static_SDKHandler.GetContext().getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	
	public static String getPlatformVersionName() {
		
	    // Returns versionName as read, which may be null; the empty string comes back only when
	    // the lookup throws.
	    String version = "";
		
		try {
			PackageManager manager = Static_SDKHandler.GetContext().getPackageManager();
		    PackageInfo info = manager.getPackageInfo(Static_SDKHandler.GetContext().getPackageName(), 0);
		    version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return version;
	}
	
	/**
	 * get diff resource path
	 * 
	 * @return diff resource path string
	 */
    public static String static_diffResourcePath = "";
	/**
	 * Returns the public field as last assigned; it is the empty string until something assigns
	 * it.
	 */
	public static String getDiffResourcePath() {
		
		Log.i(jniHelper_Tag, " -------------------- JniHelper : getDiffResourcePath = " + static_diffResourcePath);
		
		return static_diffResourcePath;
	}
	
	public static void updateVersion(String path) {
	
		Log.i(jniHelper_Tag, " -------------------- JniHelper : updateVersion");
		
		Static_SDKHandler.updateVersion(path);
	}

	public static native void saveLoginInfo(String openID, String token, String timeStamp, boolean autoLogin);

	public static void rechargeFixedGem(String goodsInfo) {
        
        Log.i(jniHelper_Tag, " -------------------- JniHelper : rechargeFixedGem = " + goodsInfo);
        
        Static_SDKHandler.rechargeFixedGem(goodsInfo);
    }
	
	public static void shareGame(String title,String content,String url,String image_url,String screen_image_path) {
		
		Log.i(jniHelper_Tag, " -------------------- JniHelper : shareGame");

		Static_SDKHandler.shareGame(title, content, url, image_url, screen_image_path);
	}
	
	public static void playVideo(String path) {
		
		Static_SDKHandler.playVideo(path);
	}
	
	public static boolean isNetworkAvailable() {
		
		Log.i(jniHelper_Tag, " -------------------- JniHelper : isNetworkAvailable");

		boolean isAvailable = false;
		
        ConnectivityManager connectivity = (ConnectivityManager)Static_SDKHandler.GetContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, which counts as
        // unavailable.
        if (info != null) {
            if (info.isAvailable()) {
                isAvailable = true;
            }
        }

		return isAvailable;
	}
	
	public static boolean isWifiAvailable() {
		
		Log.i(jniHelper_Tag, " -------------------- JniHelper : isWifiAvailable");
		
		boolean isWifiAvailable = false;
		
		ConnectivityManager connManager = (ConnectivityManager)Static_SDKHandler.GetContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Asks about the Wi-Fi network type only, so this can be false while another network makes
		// isNetworkAvailable true.
		NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
	    if (networkInfo != null) {

	        if (networkInfo.isAvailable()) {

	        	isWifiAvailable = true;
	        }
	    }
		
		return isWifiAvailable;
	}
	
	public static String GetDeviceMac() {

		Log.i(jniHelper_Tag, " -------------------- JniHelper : GetDeviceMac");
		
		String deviceMac = "";
		
		// Returns the empty string when no WifiManager or connection info is obtained; otherwise
		// it returns getMacAddress's value as given.
		WifiManager wifi = (WifiManager) Static_SDKHandler.GetContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = null;
		if (wifi != null)
			info = wifi.getConnectionInfo();

		if (info != null)
			deviceMac = info.getMacAddress();
		
		return deviceMac;
	}
	
	public static void gameGC() {
		
		Static_SDKHandler.gameGC();
	}

	public static native int getGameLibVersion();
	
	public static void openWebView(String url,int ox, int oy, int sizex, int sizey) {

		Static_SDKHandler.openWebView(url, ox, oy, sizex, sizey);
	}

	public static void removeWebView() {

		Static_SDKHandler.removeWebView();
	}
	
	public static boolean showExitGameAlert() {
		
		boolean alertExist = false;
		
		Log.i(jniHelper_Tag, " -------------------- JniHelper:showExitGameAlert()");
		
		// The only method here that allows an unset handler; in that case it reports that no alert
		// exists.
		if (Static_SDKHandler == null)
			Log.i(jniHelper_Tag, " -------------------- Static_SDKHandler is null");
		else {
			Log.i(jniHelper_Tag, " -------------------- Static_SDKHandler is not null");
			alertExist = Static_SDKHandler.showExitGameAlert();
		}
		
		return alertExist;
	}
}
