/*
 * Adapts the BDGameSDK library to the IThirdSdk plugin contract, turning its numeric result codes
 * into listener calls. initSDK must run before init, because init reads the SdkData that initSDK
 * stores. init configures and starts the library, installs account-change handlers and creates the
 * analytics and ad-page helpers that the lifecycle methods forward to. The static isSwitch flag is
 * set when the library reports an account change and cleared on a successful login; while it is
 * set, logout, onDestroy and onExit don't destroy the library.
 */
package com.fennoto.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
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
import com.pelratix.proxy.SdkProxy;
import com.pelratix.proxy.UriList;

public class DkSdk implements IThirdSdk {
	/**
	 * Set only by initSDK; init and the ad-page close handler dereference it, so calling init
	 * first throws a NullPointerException.
	 */
	private SdkData params;
	private ActivityAnalytics mActivityAnalytics;
	private ActivityAdPage mActivityAdPage;
	/**
	 * Static, so every instance shares it; true means the last account event came from the
	 * library's switch or session-invalid callback rather than from a login.
	 */
	private static boolean isSwitch = false;

	@SuppressLint("NewApi")
	public void init(final Activity activity, final OmnInitListener listener) {
		int appID = params.getInt("appId");
		String appKey = params.getString("appKey");
		String dkAppId = null;
		String dkAppKey = null;
		// These credentials are optional: any exception while reading them leaves both null, which
		// skips the oldDKSdkSetting call below.
		try {
			dkAppId = params.getString("dkAppId");
			dkAppKey = params.getString("dkAppKey");
		} catch (Exception e) {
		}
		BDGameSDKSetting bdgameSDKSetting = new BDGameSDKSetting();
		bdgameSDKSetting.setAppID(appID);
		bdgameSDKSetting.setAppKey(appKey);
		bdgameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
		if (params.isLandScape()) {
			bdgameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
		} else {
			bdgameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
		}
		// Both values must be non-null and not blank after trimming; an id of "  " skips this
		// branch.
		if (dkAppId != null && !dkAppId.trim().isEmpty() && dkAppKey != null && !dkAppKey.trim().isEmpty()) {
			BDGameSDK.oldDKSdkSetting(dkAppId, dkAppKey);
		}
		// The outcome arrives through this callback rather than as a return value: code 0 becomes
		// NORMAL, any other code FAIL.
		BDGameSDK.init(activity, bdgameSDKSetting, new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				if (resultCode == 0) {
					listener.onFinished(OmnInitListener.NORMAL);
				} else {
					listener.onFinished(OmnInitListener.FAIL);
				}
			}

		});
		// This handler and the session-invalid one set isSwitch before notifying, so a following
		// logout, onDestroy or onExit won't destroy the library.
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				if (resultCode == 0) {
					isSwitch = true;
					listener.onSwitchAccount();
				}
			}

		});
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				if (resultCode == 0) {
					isSwitch = true;
					listener.onSwitchAccount();
				}
			}
		});
		// Both helpers stay null until init runs; the lifecycle methods check for null, so they
		// can be called earlier.
		this.mActivityAnalytics = new ActivityAnalytics(activity);
		this.mActivityAdPage = new ActivityAdPage(activity, new ActivityAdPage.Listener() {
			@Override
			public void onClose() {
				if (DkSdk.this.params.getDebug())
					Toast.makeText(activity, "继续游戏", Toast.LENGTH_LONG).show();
			}
		});

	}

	/**
	 * Must run before init, which reads params; the endpoint URLs are built from UriList paths.
	 */
	public void initSDK() {
		this.params = SdkProxy.getInstance().getSdkData();
		this.params.setLoginUrl(UriList.getURL("/payment/sdk/DKLogin3_0.do"));
		this.params.setPayRequestUrl(UriList.getURL("/payment/sdk/DKRequest.do"));
		this.params.setPayCallbackUrl(UriList.getURL("/payment/sdk/DKPayCallback.do"));
	}

	public void login(final Activity activity, String serverID, String extend, final LoginResultListener listener) {
		BDGameSDK.login(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				// Success clears the switch flag so teardown calls act again; a success code still
				// becomes state 0 when the uid or the access token is null.
				if (resultCode == 0) {
					DkSdk.isSwitch = false;
					String userID = BDGameSDK.getLoginUid();
					String sessionID = BDGameSDK.getLoginAccessToken();
					// Logs only whether a token arrived, never the token itself.
					Log.i("DKPlugin", "AccessToken received=" + (sessionID != null));
					Log.i("DKPlugin", "PlatUid=" + userID);
					if ((sessionID != null) && (userID != null)) {
						listener.onFinished(1, "登录成功", sessionID, userID, null, null);
					} else {
						listener.onFinished(0, "登录失败：" + resultDesc, null, null, null, null);
					}
				} else if (resultCode == -20) {
					listener.onFinished(2, "取消登录", null, null, null, null);
				} else {
					listener.onFinished(0, "登录失败：" + resultDesc, null, null, null, null);
				}

			}

		});
	}

	public void logout(Activity activity) {
		Log.i("DKPlugin", "logout,isSwitch:" + isSwitch);
		// During an account switch nothing is done, so the library stays alive for the next login.
		if (!isSwitch) {
			BDGameSDK.logout();
			BDGameSDK.destroy();
		}

	}

	public void onResume(Activity activity, OmnResumeListener listener) {
		// Each flag in the log is true when that helper is still null, which means init hasn't
		// run.
		Log.i("DKPlugin", "onResume,adPage:" + (this.mActivityAdPage == null) + ",Analytics:" + (this.mActivityAnalytics == null));
		if (this.mActivityAnalytics != null) {
			this.mActivityAnalytics.onResume();
		}
		if (this.mActivityAdPage != null) {
			this.mActivityAdPage.onResume();
		}
		listener.onFinished();
	}

	public void onStop(Activity activity) {
		Log.i("DKPlugin", "onStop,adPage:" + (this.mActivityAdPage == null));
		if (this.mActivityAdPage != null) {
			this.mActivityAdPage.onStop();
		}
	}

	public void onPause(Activity activity) {
		Log.i("DKPlugin", "onPause,analytics:" + (this.mActivityAnalytics == null));
		if (this.mActivityAnalytics != null) {
			this.mActivityAnalytics.onPause();
		}
	}

	public void onDestroy(Activity activity) {
		Log.i("DKPlugin", "onDestroy,isSwitch:" + isSwitch);
		// destroy is skipped during an account switch, but the float view is closed in both cases.
		if (!isSwitch) {
			BDGameSDK.destroy();
		}
		BDGameSDK.closeFloatView(activity);
	}

	public void onExit(Activity activity, OmnExitListener listener) {
		Log.i("DKPlugin", "onExit,isSwitch:" + isSwitch);
		// The listener is notified only when no switch is pending; with isSwitch true, onExit
		// returns without calling it.
		if (!isSwitch) {
			BDGameSDK.destroy();
			if (listener != null) {
				listener.onFinished();
			}
		}
	}

	public void showbar(final Activity activity, boolean isShow) {
		if (isShow) {
			BDGameSDK.showFloatView(activity);
		} else {
			BDGameSDK.closeFloatView(activity);
		}
	}

	/**
	 * These and both switchAccount overloads do nothing; account changes come from the library's
	 * callbacks set up in init.
	 */
	public void submitExtendData(Activity activity, ExtendData exData) {
	}

	public void switchAccount(Activity activity) {
	}

	public void switchAccount(Activity activity, OmnSwitchAccountListener listener) {
	}

	public void pay(final Activity activity, final PayData payData, String serialID, final OmnPayListener listener) {
		PayOrderInfo payOrderInfo = new PayOrderInfo();

		String produceName;

		// A null or empty product name is sent as "none".
		if (TextUtils.isEmpty(payData.getProductName())) {
			produceName = "none";
		} else {
			produceName = payData.getProductName();
		}
		payOrderInfo.setCooperatorOrderSerial(serialID);
		payOrderInfo.setProductName(produceName);
		// Amount and rate are parsed as base-10 ints, so "6.00" or "" throws NumberFormatException
		// before any request; the amount goes to setTotalPriceCent, so "600" means 600 cents.
		payOrderInfo.setTotalPriceCent(Integer.parseInt(payData.getMoneyAmount()));
		payOrderInfo.setRatio(Integer.parseInt(payData.getExchangeRate()));
		payOrderInfo.setExtInfo(payData.getAppExt1());

		Log.i("DKPlugin", "produceName=" + produceName);
		Log.i("DKPlugin", "moneyAmout=" + payData.getMoneyAmount());
		Log.i("DKPlugin", "Ratio=" + payData.getExchangeRate());

		// 0 maps to SUCCESS, -30 to CANCEL, -32 to PAYING and every other code to FAIL, which also
		// shows a toast before notifying.
		BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
			public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
				if (resultCode == 0) {
					listener.onFinished(OmnPayListener.SUCCESS, "支付成功：" + resultDesc);
				} else if (resultCode == -30) {
					listener.onFinished(OmnPayListener.CANCEL, "取消支付");
				} else if (resultCode == -32) {
					listener.onFinished(OmnPayListener.PAYING, "订单已经提交");
				} else {
					Toast.makeText(activity, "支付失败,游客请先安全升级再支付", Toast.LENGTH_LONG).show();
					listener.onFinished(OmnPayListener.FAIL, "支付失败：" + resultDesc);
				}
			}
		});
	}

	/**
	 * Builds the same order as pay, with the same parsing rules, but reports the outcome only
	 * through toasts and has no listener.
	 */
	public void testThirdPay(final Activity activity, PayData payData, String serialID) {
		PayOrderInfo payOrderInfo = new PayOrderInfo();
		String produceName;
		if (TextUtils.isEmpty(payData.getProductName())) {
			produceName = "none";
		} else {
			produceName = payData.getProductName();
		}

		payOrderInfo.setCooperatorOrderSerial(serialID);
		payOrderInfo.setProductName(produceName);
		payOrderInfo.setTotalPriceCent(Integer.parseInt(payData.getMoneyAmount()));
		payOrderInfo.setRatio(Integer.parseInt(payData.getExchangeRate()));
		payOrderInfo.setExtInfo(payData.getAppExt1());

		BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
			public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
				if (resultCode == 0) {
					Toast.makeText(activity, "支付成功：" + resultDesc, Toast.LENGTH_SHORT).show();
				} else if (resultCode == -30) {
					Toast.makeText(activity, "取消支付", Toast.LENGTH_SHORT).show();
				} else if (resultCode == -32) {
					Toast.makeText(activity, "订单已经提交", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "支付失败：" + resultDesc, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
