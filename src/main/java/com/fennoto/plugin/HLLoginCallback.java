/*
 * Turns a login result from the BaseSdk library into LoginResultListener's states and marks the
 * owning HLSdk as logged in on success.
 */
package com.fennoto.plugin;

import com.pelratix.common.LoginResultListener;
import com.zy.android.LoginCallback;
import com.zy.android.PayInfo;
import com.zy.hl.BaseSdk;

class HLLoginCallback implements LoginCallback {
	final HLSdk hlSdk;
	private final LoginResultListener listener;

	HLLoginCallback(HLSdk sdk, LoginResultListener listener) {
		this.hlSdk = sdk;
		this.listener = listener;
	}

	public void onFinished(int resultCode, String resultDesc) {
		int state = 0;
		// 1 stays 1 and raises loginState to 2, which HLSdk.showbar needs; 2 stays 2, -1 becomes
		// 3, and 0 or any other code becomes 0.
		if (resultCode == 1) {
			state = 1;
			this.hlSdk.loginState = 2;
		} else if (resultCode == 2) {
			state = 2;
		} else if (resultCode == 0) {
			state = 0;
		} else if (resultCode == -1) {
			state = 3;
		} else {
			state = 0;
		}
		// Ticket and uid are read from the library's PayInfo for every result, not only on
		// success.
		PayInfo info = BaseSdk.getInstance().getPayInfo();
		this.listener.onFinished(state, resultDesc, info.getTicket(), info.getPlatUid(), null, null);
	}
}
