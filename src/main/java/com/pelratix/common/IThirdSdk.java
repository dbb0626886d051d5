/*
 * Contract for a channel SDK adapter. It covers Activity lifecycle hooks, login, logout, payment,
 * account switching and data submission, with outcomes reported through the listener interfaces in
 * this package.
 */
package com.pelratix.common;

import android.app.Activity;

public interface IThirdSdk { 
	public void init(Activity activity, OmnInitListener listener);
	public void onStop(Activity activity);
	public void onDestroy(Activity activity);
	public void onPause(Activity activity);
	public void onResume(Activity activity,OmnResumeListener listener);
	public void onExit(Activity activity, OmnExitListener listener);
	public void logout(Activity activity);
	public void login(Activity activity, String extraInfo, String extInt, LoginResultListener listener);
	public void submitExtendData(Activity activity, ExtendData data);
	public void pay(Activity activity, PayData data, String extraInfo, OmnPayListener listener);
	public void testThirdPay(Activity activity, PayData data, String extraInfo);
	public void initSDK();
	public void showbar(Activity activity, boolean visible);
	public void switchAccount(Activity activity);
	/**
	 * Overload that hands the switch outcome to a listener; the one above takes no listener.
	 */
	public void switchAccount(Activity activity, OmnSwitchAccountListener listener);
}
