/*
 * Adapts the BaseSdk library to the IThirdSdk contract, tracking loginState: 0 before init, 1 once
 * init has reported NORMAL, 2 after a successful login through HLLoginCallback. login needs state
 * 1 or more and showbar needs 2, so init must come first. pay copies the user's credentials and
 * the order fields into a PayInfo and hands the result to HLPayCallback. The lifecycle methods
 * mostly show toasts in debug mode.
 */
package com.fennoto.plugin;

import android.app.Activity;
import android.widget.Toast;

import com.pelratix.common.ExtendData;
import com.pelratix.common.IThirdSdk;
import com.pelratix.common.LoginResultListener;
import com.pelratix.common.OmnExitListener;
import com.pelratix.common.OmnInitListener;
import com.pelratix.common.OmnPayListener;
import com.pelratix.common.OmnResumeListener;
import com.pelratix.common.OmnSwitchAccountListener;
import com.pelratix.common.PayData;
import com.pelratix.common.SdkData;
import com.pelratix.common.UserData;
import com.pelratix.proxy.SdkProxy;
import com.zy.android.PayInfo;
import com.zy.hl.BaseSdk;

public class HLSdk implements IThirdSdk {
	private OmnInitListener initListener;
	/**
	 * Package-private so HLLoginCallback can raise it to 2.
	 */
	int loginState = 0;
	private UserData userData;
	private boolean debugMode = false;

	public void init(final Activity activity, final OmnInitListener listener) {
		this.loginState = 0;
		SdkData sdkData = SdkProxy.getInstance().getSdkData();
		this.userData = SdkProxy.getInstance().getUserData();

		this.debugMode = sdkData.getDebug();
		this.initListener = listener;

		BaseSdk baseSdk = BaseSdk.getInstance();

		// NORMAL is reported right after this call without waiting for any result from the
		// library.
		baseSdk.init(activity, sdkData.getGameId(), sdkData.getGameId(), sdkData.getGameKey());
		// loginState becomes 1 only when a listener is given; with a null listener, login later
		// refuses to run.
		if (listener != null) {
			this.loginState = 1;
			listener.onFinished(OmnInitListener.NORMAL);
		}
	}

	public void initSDK() {
	}

	public void login(Activity activity, String serverId, String extend, LoginResultListener listener) {
		// Below 1 means init hasn't reported success; only a toast is shown and the listener is
		// never called.
		if (this.loginState < 1) {
			Toast.makeText(activity, "登录失败,未成功初始化", Toast.LENGTH_LONG).show();
		} else {
			this.userData.setServerId(serverId);

			BaseSdk.getInstance().login(new HLLoginCallback(this, listener));
		}
	}

	public void logout(Activity activity) {
		if (this.debugMode) {
			Toast.makeText(activity, "注销账号", Toast.LENGTH_LONG).show();
		}
	}

	public void onDestroy(Activity activity) {
		if (this.debugMode) {
			Toast.makeText(activity, "onDestroy", Toast.LENGTH_LONG).show();
		}
	}

	public void onExit(Activity activity, OmnExitListener listener) {
		if (this.debugMode) {
			Toast.makeText(activity, "onExit", Toast.LENGTH_LONG).show();
		}
		// Unlike the other lifecycle methods, this always calls the listener, so a null listener
		// throws.
		listener.onFinished();
	}

	public void onPause(Activity activity) {
		if (this.debugMode) {
			Toast.makeText(activity, "onPause", Toast.LENGTH_LONG).show();
		}
	}

	public void onResume(Activity activity, OmnResumeListener listener) {
		// The listener is notified before the debug toast, whatever the login state.
		listener.onFinished();

		if (this.debugMode) {
			Toast.makeText(activity, "显示暂停页", Toast.LENGTH_LONG).show();
		}
	}

	public void onStop(Activity activity) {
		if (this.debugMode) {
			Toast.makeText(activity, "onStop", Toast.LENGTH_LONG).show();
		}
	}

	public void pay(Activity activity, PayData payData, String serialID, OmnPayListener listener) {
		PayInfo payInfo = new PayInfo();

		// The platform uid and ticket come from userData; the uid also serves as the app user id.
		payInfo.setPlatUid(this.userData.getPlatUid());
		payInfo.setTicket(this.userData.getTicket());

		payInfo.setAppUserId(this.userData.getPlatUid());
		payInfo.setAppNickName(payData.getAppNickName());
		payInfo.setCustomTradeNum(payData.getCustomTradeNum());
		payInfo.setProductId(payData.getProductId());
		payInfo.setProductName(payData.getProductName());
		payInfo.setBody(payData.getBody());
		payInfo.setMoneyAmount(payData.getMoneyAmount());
		payInfo.setGoodsNum(payData.getGoodsNum());
		payInfo.setExchangeRate(payData.getExchangeRate());
		payInfo.setAppMoneyUnit(payData.getMoneyUnit());
		payInfo.setAppSubChannel(payData.getSubChannel());
		payInfo.setAppServerId(payData.getServerId());
		payInfo.setAppExt1(payData.getAppExt1());

		BaseSdk.getInstance().pay(payInfo, true, new HLPayCallback(this, listener));
	}

	public void switchAccount(Activity activity) {
		// Forwards to the listener saved by init; before init it is null and this throws.
		this.initListener.onSwitchAccount();
	}

	public void switchAccount(Activity activity, OmnSwitchAccountListener listener) {
		// Reports SUCCESS at once without contacting the library.
		listener.onFinished(OmnSwitchAccountListener.SUCCESS);
	}

	public void showbar(Activity activity, boolean isShow) {
		// Below 2 (not logged in) a failure toast is always shown; otherwise a success toast
		// appears only in debug mode; no float view is shown or hidden here.
		if (this.loginState < 2) {
			String tmp = isShow ? "显示" : "隐藏";
			Toast.makeText(activity, tmp + "悬浮窗失败,未登录", Toast.LENGTH_LONG).show();
		} else if (this.debugMode) {
			String tmp = isShow ? "显示" : "隐藏";
			Toast.makeText(activity, tmp + "悬浮窗成功", Toast.LENGTH_LONG).show();
		}
	}

	public void testThirdPay(Activity activity, PayData payData, String serialID) {
	}

	public void submitExtendData(Activity activity, ExtendData exData) {
	}
}
