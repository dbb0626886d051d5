/*
 * Contract for the platform layer that JniHelper forwards to through its static Static_SDKHandler;
 * each forwarder there calls the method here with the same name. GetContext must return a usable
 * Context, because JniHelper's version, network and Wi-Fi queries go through it.
 */
package com.zalrilin.qile;

import android.content.Context;

public interface JniHelperInterFace {

	public void updateVersion(String url);

	public Context GetContext();

	public boolean userSDK();

	public String getToken();

	public String getTimeStamp();

	public String getOpenID();
	
	public void rechargeFixedGem(String goodsID);

	public void clearPlatformLoginInfo();
	
	public void PlatformExitGame();
	
	public void PlatformLevelUp(int level);

	public void PlatformLogin(boolean autoLogin);

	public void PlatformLoginServer(String server_info); 

	public void PlatformRechargeResult(boolean result,String msg);
	
	public void PlatformUpdateNickName(int pid, String nickName);
	
    public void changeAccount();

	public void openWebView(String url,int ox, int oy, int sizex, int sizey);
	
	public void removeWebView();
	
	public void playVideo(String videoPath);
	
	public void shareGame(String title, String text, String url, String pic_url, String local_pic_path);
	
	public boolean showExitGameAlert();
	
	public void gameGC();
	
	public void printMemoryInfo();
	
	public void KOTCrash(String crashString);
}
