/* Stand-in for the Baidu game SDK (com.baidu.gamesdk, com.baidu.platformsdk): only what this project calls. */
package com.baidu.gamesdk;

import android.app.Activity;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

/**
 * A plain sign-in and billing stand-in that keeps its state in static fields for tests to read.
 * Pay answers unpaid (payResultCode -31) unless a test sets another code; 0 is paid, -30 cancelled
 * and -32 submitted.
 */
public class BDGameSDK {
	public static boolean initialized;
	public static String loginUid;
	public static String accessToken;
	public static boolean floatViewShown;
	public static PayOrderInfo lastOrder;
	public static int payResultCode = -31;
	private static int nextUid = 10000;
	private static IResponse<Void> changeAccountListener;

	public static void oldDKSdkSetting(String dkAppId, String dkAppKey) {
	}

	/** Answers 0 for an app id above 0 with a key, otherwise an error. */
	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		initialized = setting.appId > 0 && setting.appKey != null && setting.appKey.length() > 0;
		response.onResponse(initialized ? 0 : -10, initialized ? "初始化成功" : "初始化失败", null);
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	/** Sessions of this stand-in do not expire, so the listener is never called. */
	public static void setSessionInvalidListener(IResponse<Void> listener) {
	}

	/** The user switches account from the float bar. */
	public static void changeAccount() {
		changeAccountListener.onResponse(0, "切换账号", null);
	}

	/** Signs in a new user with a new access token. */
	public static void login(IResponse<Void> response) {
		if (!initialized) {
			response.onResponse(-21, "未初始化", null);
			return;
		}
		loginUid = String.valueOf(nextUid++);
		accessToken = UUID.randomUUID().toString();
		response.onResponse(0, "登录成功", null);
	}

	public static String getLoginUid() {
		return loginUid;
	}

	public static String getLoginAccessToken() {
		return accessToken;
	}

	public static void logout() {
		loginUid = null;
		accessToken = null;
	}

	public static void destroy() {
		initialized = false;
		floatViewShown = false;
	}

	public static void showFloatView(Activity activity) {
		floatViewShown = true;
	}

	public static void closeFloatView(Activity activity) {
		floatViewShown = false;
	}

	public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
		lastOrder = order;
		response.onResponse(loginUid == null ? -31 : payResultCode, "", order);
	}
}
