/*
 * Forwards Android activity lifecycle callbacks to the SdkProxy singleton: onCreate initializes
 * it, onResume, onPause and onStop are passed through, and the other callbacks do nothing. During
 * initialization it registers a listener whose account-switch callback reports a logout to the
 * login listener held by UserManagerImpl. That listener must therefore be registered through
 * setUserListener before a switch happens in order to receive it.
 */
package com.belsanex.cn.ganga.huanliu.stub;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.pelratix.common.OmnInitListener;
import com.pelratix.common.OmnResumeListener;
import com.pelratix.proxy.SdkProxy;

import java.util.List;

public class ActivityStubImpl implements IActivityStub {

	public ActivityStubImpl() {
	}

	@Override
	public void applicationInit(Activity activity) {
	}

	@Override
	public void onCreate(Activity activity) {
		initSDK(activity);
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onResume(final Activity act) {
		// The resume listener's completion callback is empty, so nothing runs after the SDK
		// finishes resuming.
		SdkProxy.getInstance().onResume(act, new OmnResumeListener() {

			@Override
			public void onFinished() {
			}

		});
	}

	@Override
	public void onStop(Activity activity) {
		SdkProxy.getInstance().onStop(activity);
	}

	@Override
	public void onPause(Activity activity) {
		SdkProxy.getInstance().onPause(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void applicationDestroy(Activity activity) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	public void initSDK(final Activity activity) {

		SdkProxy.getInstance().init(activity, new OmnInitListener() {

			@Override
			public void onFinished(int status) {
			}

			@Override
			public void onSwitchAccount() {
				SFOnlineLoginListener listener = UserManagerImpl
						.getLoginListener();
				// The listener is static and stays null until a caller registers one; a switch
				// before that is dropped.
				if (listener != null) {
					listener.onLogout("switch account");
				}
			}

		});
	}

	/**
	 * 判断APP是否在前台
	 * 
	 * @param activity
	 * @return
	 */
	public boolean isAppOnForeground(Activity activity) {
		ActivityManager mActivityManager = null;
		mActivityManager = (ActivityManager) activity.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = activity.getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = mActivityManager
				.getRunningAppProcesses();
		// getRunningAppProcesses may return null; that case counts as not in the foreground.
		if (appProcesses == null)
			return false;
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				// True only when a process named after the package reports IMPORTANCE_FOREGROUND;
				// a merely visible process or a service returns false.
				return true;
			}
		}
		return false;
	}

}
