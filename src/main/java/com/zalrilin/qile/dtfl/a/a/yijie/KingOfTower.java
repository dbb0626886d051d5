/*
 * Game activity that routes the game's platform requests to one PlatformSDK instance and passes
 * its own lifecycle events on to that SDK. onCreate publishes this instance as static_BaseKot and
 * as JniHelper.Static_SDKHandler. Most bridge methods then post their SDK call through
 * static_BaseKot.runOnUiThread, so when they are called off the UI thread they return before the
 * SDK work runs. Getters such as getToken instead answer on the caller's thread. videoSign records
 * whether a video is playing: playVideo sets it and onVideoFinish clears it.
 */
package com.zalrilin.qile.dtfl.a.a.yijie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.zalrilin.qile.BaseKot;
import com.zalrilin.qile.JniHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class KingOfTower extends BaseKot {

	// 是否正在播放动画
	public static boolean videoSign = false;

	@Override
	public void onBackPressed() {

		// The SDK is told about the back press before the inherited handling runs.
		PlatformSDK.getInstance().SDKonBackPressed();

		super.onBackPressed();
	}

	@Override
	public void PlatformExitGame() {
		Log.i(kot_Tag, " ------------------- PlatformExitGame begin ------------------- ");
		// The exit is posted to the UI thread, and platformExit itself calls PlatformSDK.SDKExit
		// directly.
		static_BaseKot.runOnUiThread(new Runnable() {
			public void run() {
				platformExit();
			}
		});
		Log.i(kot_Tag, " ------------------- PlatformExitGame end ------------------- ");
	}

	@Override
	public void PlatformLevelUp(final int level) {

		Log.i(kot_Tag, " ------------------- PlatformLevelUp begin ------------------- ");
		static_BaseKot.runOnUiThread(new Runnable() {
			public void run() {
				PlatformSDK.getInstance().SDKUpdateLevel(level);
			}
		});
		Log.i(kot_Tag, " ------------------- PlatformLevelUp end ------------------- ");
	}

	@Override
	public void PlatformLogin(final boolean autoLogin) {
		Log.i(kot_Tag, " ------------------- loginPlatform begin ------------------- ");
		// autoLogin is final so that the posted runnable can capture it.
		static_BaseKot.runOnUiThread(new Runnable() {
			public void run() {
				PlatformSDK.getInstance().SDKShowLogin(autoLogin);

			}
		});
		Log.i(kot_Tag, " ------------------- loginPlatform end ------------------- ");
	}

	@Override
	public void PlatformLoginServer(final String allParamsStr) {

		Log.i(kot_Tag, " ------------------- PlatformLoginServer begin ------------------- ");
		static_BaseKot.runOnUiThread(new Runnable() {
			public void run() {
				PlatformSDK.getInstance().SDKLoginServer(allParamsStr);
			}
		});
		Log.i(kot_Tag, " ------------------- PlatformLoginServer end ------------------- ");
	}

	@Override
	public void PlatformRechargeResult(final boolean result, final String msg) {
		Log.i(kot_Tag, " ------------------- PlatformRechargeResult begin ------------------- ");

		static_BaseKot.runOnUiThread(new Runnable() {
			public void run() {
				PlatformSDK.getInstance().SDKRechargeReceive(result, msg);
			}
		});
		Log.i(kot_Tag, " ------------------- PlatformRechargeResult end ------------------- ");
	}

	@Override
	public void PlatformUpdateNickName(final int pid, final String nickName) {
		Log.i(kot_Tag, " ------------------- PlatformUpdateNickName begin ------------------- ");
		static_BaseKot.runOnUiThread(new Runnable() {
			public void run() {
				PlatformSDK.getInstance().SDKUpdateNickName(pid, nickName);
			}
		});
		Log.i(kot_Tag, " ------------------- PlatformUpdateNickName end ------------------- ");
	}

	@Override
	public void changeAccount() {

		// PlatformLogin, changeAccount and clearPlatformLoginInfo all print these same begin and
		// end texts, so the logs alone cannot tell the three apart.
		Log.i(kot_Tag, " ------------------- loginPlatform begin ------------------- ");
		static_BaseKot.runOnUiThread(new Runnable() {
			public void run() {
				PlatformSDK.getInstance().changeAccount();

			}
		});
		Log.i(kot_Tag, " ------------------- loginPlatform end ------------------- ");
	}

	@Override
	public void clearPlatformLoginInfo() {

		Log.i(kot_Tag, " ------------------- loginPlatform begin ------------------- ");
		static_BaseKot.runOnUiThread(new Runnable() {
			public void run() {
				PlatformSDK.getInstance().clearPlatformLoginInfo();

			}
		});
		Log.i(kot_Tag, " ------------------- loginPlatform end ------------------- ");
	}

	@Override
	public String getOpenID() {

		// Returned directly on the calling thread, unlike the posted bridge methods.
		return PlatformSDK.getInstance().getSDKOpen_id();
	}

	@Override
	public String getTimeStamp() {

		return PlatformSDK.getInstance().getSDKTimeStamp();
	}

	@Override
	public String getToken() {

		return PlatformSDK.getInstance().getSDKToken();
	}

	/**
	 * Reads the Wi-Fi MAC into static_mac and keeps the screen on. If the Wi-Fi service or its
	 * connection info is null, static_mac keeps its previous value. Any exception shows a
	 * one-button dialog whose click sets RESULT_OK, finishes the activity and exits the process.
	 */
	private void getMAC() {
		try {
			WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();

			if (info != null) {
				static_mac = info.getMacAddress();
			}

			Log.i(kot_Tag, "mac:" + static_mac);

			// Keep-screen-on is set inside the try, so an exception thrown earlier skips it.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		} catch (Exception e) {

			Log.i(kot_Tag, " ---------------------------------------- onCreate Exception and out");

			new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.kingoftower_dialogTitle1))
					.setMessage(getResources().getString(R.string.kingoftower_dialogMessage1))
					.setIcon(R.drawable.icon)
					.setPositiveButton(getResources().getString(R.string.kingoftower_dialogButton1),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

									setResult(Activity.RESULT_OK);
									finish();
									// System.exit after finish ends the whole process, not just
									// this activity.
									System.exit(0);
								}
							}).show();

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i(kot_Tag, " ----------- onConfigurationChanged : " + getRequestedOrientation());

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Log.i(kot_Tag, " ---------------------------------------- KingOfTower onCreate");

		super.onCreate(savedInstanceState);
		// static_BaseKot is assigned right after super.onCreate and before SDK init, and the
		// posted bridge methods depend on this assignment having run.
		static_BaseKot = this;

		m_group = (ViewGroup) getWindow().getDecorView();

		PlatformSDK.getInstance().SDKinit();
		// JniHelper reaches this activity through this static reference, which is set only after
		// SDKinit has returned.
		JniHelper.Static_SDKHandler = this; // ref this activity
		Log.i(kot_Tag, "KingOfTower class = " + getClass().getName());
		Log.i(kot_Tag, " ---------------------------------------- KingOfTower SDKinit ok");

		// Runs last, so its failure dialog can only appear after SDK setup has completed.
		getMAC();

	}

	@Override
	protected void onDestroy() {
		Log.i(kot_Tag, "sub KingOfTower onDestroy");
		// The SDK is torn down before the base class destroys the activity. onPause, onStart,
		// onStop and onResume instead call super first.
		PlatformSDK.getInstance().SDKonDestroy();
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		PlatformSDK.getInstance().SDKonPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		System.out.println("------------ kot  onActivityResult ");
		// The result goes only to the SDK; super.onActivityResult is not called.
		PlatformSDK.getInstance().onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Restart goes straight to SFOnlineHelper rather than through PlatformSDK.
		SFOnlineHelper.onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		PlatformSDK.getInstance().SDKonResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		PlatformSDK.getInstance().SDKonStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PlatformSDK.getInstance().SDKonStop();

	}

	@Override
	public void onVideoFinish() {
		super.onVideoFinish();

		// Role-creation reporting runs only when the package name equals this literal.
		if (static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.kuwo")) {
			PlatformSDK.getInstance().SDKSetRoleDate();
			Log.i("kingoftower",
					"============kingoftower : 酷我sdk完成了一次角色创建统计==============");
		}
		// Cleared only after the base class has handled the end of the video.
		videoSign = false;
		Log.i("kingoftower", "播放动画时切换账号finsh");
		Log.i("kingoftower", "播放动画时切换账号videoSign = " + videoSign);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		PlatformSDK.getInstance().SDKonWindowFocusChanged(hasFocus);
	}

	@Override
	public void platformExit() {
		PlatformSDK.getInstance().SDKExit();
	}

	@Override
	public void playVideo(String path) {
		super.playVideo(path);

		videoSign = true;
		Log.i("kingoftower", "播放动画时切换账号begin");
		Log.i("kingoftower", "播放动画时切换账号videoSign = " + videoSign);
	}

	@Override
	public void rechargeFixedGem(final String allParamsStr) {
		Log.i(kot_Tag, " ------------------ rechargeFixedGem -> " + allParamsStr);
		// Posts through this activity's own runOnUiThread rather than static_BaseKot; both name
		// the same activity once onCreate has run.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PlatformSDK.getInstance().rechargeFixedGem(allParamsStr);
			}
		});
		Log.i(kot_Tag, " ------------------- rechargeFixedGem end ------------------- ");
	}

	@Override
	public void shareGame(final String title, final String content, final String url,
			final String picUrl, final String screen_image_path) {
		// This is the only bridge method that checks static_BaseKot for null; while it is null,
		// the share request is dropped.
		if (static_BaseKot != null) {
			static_BaseKot.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PlatformSDK.getInstance().shareGame(title, content, url, picUrl, screen_image_path);
				}

			});
		}
	}

	@Override
	public boolean showExitGameAlert() {
		Log.i(kot_Tag, " ------------------- KingOfTower:showExitGameAlert()");
		return PlatformSDK.getInstance().showExitGameAlert();
	}

	@Override
	public void updateVersion(String apkUrl) {
		// The URL goes into a static field that the runnable reads when it runs. If a second call
		// stores its URL before the first runnable runs, both runnables use the later URL.
		static_apkUrl = apkUrl;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i(kot_Tag, " ------------------- updateVersion begin ------------------- ");
				Log.i(kot_Tag, " static_apkUrl = " + static_apkUrl);
				UpdateManger appUpdate = new UpdateManger(static_BaseKot,
						Cocos2dxActivity.getContext());
				appUpdate.checkUpdateInfo(static_apkUrl);
				Log.i(kot_Tag, " ------------------- updateVersion end ------------------- ");
			}
		});
	}

	@Override
	public boolean userSDK() {
		// Answered by a static PlatformSDK method, so no SDK instance is needed.
		return PlatformSDK.userSDK();
	}
}
