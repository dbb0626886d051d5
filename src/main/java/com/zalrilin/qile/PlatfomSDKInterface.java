/*
 * Base class for a platform SDK adapter. Subclasses must supply the login screen, initialization
 * and fixed-gem recharge, while the lifecycle hooks and the account, exit and share methods do
 * nothing by default. Login results are held in the protected token, timestamp and open-id
 * strings, which start empty and are read back through the getters. showExitGameAlert returns
 * false unless a subclass overrides it.
 */
package com.zalrilin.qile;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlatfomSDKInterface
{
	public static final String platform_Tag = "kot_coco_java_platform";
		
	public boolean useSDKStatPage = false;
		
	protected boolean m_autoLogin;
	protected String sdkToken = "";
	protected String sdkTimeStamp = "";
	protected String sdkOpen_id = "";
	
	/**
	 * Parses params as JSON and returns the object stored under Params_Key_ALL_PARAMS. It returns
	 * null when the text is not JSON, when the top-level object is empty, or when that key is
	 * missing or not an object (getJSONObject throws). For example,
	 * {"allParams":{"SERVER_ID":"3"}} yields {"SERVER_ID":"3"}, and {} yields null.
	 */
	public static JSONObject getAllParamsFormStr(String params) {
		
		JSONObject all_params = null;
		try {

			all_params = new JSONObject(params);
			if (all_params.length() > 0) {
				all_params = all_params.getJSONObject(JniHelper.Params_Key_ALL_PARAMS);
				Log.i(platform_Tag, "all params -> " + all_params.toString());
			} else {
				all_params = null;
			}
		}

		catch (JSONException e) {

			all_params = null;
			e.printStackTrace();

		}
		
		return all_params;
	}

	public abstract void SDKShowLogin(boolean autoLogin);

	public abstract void SDKinit();

	public void changeAccount() {
		
	}
	
	public void clearPlatformLoginInfo() {
		
	}
	
	public void SDKExit() {
		
	}
	
	public void SDKUpdateNickName(int pid, String nickName) {
		
	}
	
	public void SDKLoginServer(String server_info) {
		
	}
	
	public void SDKUpdateLevel(int level) {
		
	}
	
	public void SDKRechargeReceive(boolean result, String msg) {
		
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void SDKonBackPressed() {
		
	}

	public void SDKonDestroy() {
		
	}

	public void SDKonPause() {
		
	}

	public void SDKonResume() {
		
	}

	public void SDKonStart() {
		
	}

	public void SDKonStop() {
		
	}

	public void SDKonWindowFocusChanged(boolean hasFocus) {
		
	}

	public String getSDKOpen_id() {
		return this.sdkOpen_id;
	}

	public String getSDKTimeStamp() {
		return this.sdkTimeStamp;
	}

	public String getSDKToken() {
		return this.sdkToken;
	}

	public abstract void rechargeFixedGem(String params);
	
	public boolean showExitGameAlert() {

		return false;
	}
	
	public void SDKSplashInit(Activity activity) {
		
	}
	
	public void shareGame(String title,String content,String url,String picUrl,String screen_image_path) {
		
	}
}
