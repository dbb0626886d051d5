/*
 * Passes a pay result from the BaseSdk library to an OmnPayListener.
 */
package com.fennoto.plugin;

import com.pelratix.common.OmnPayListener;
import com.zy.android.SIDispatcherCallback;

class HLPayCallback implements SIDispatcherCallback {
	final HLSdk hlSdk;
	private final OmnPayListener listener;

	HLPayCallback(HLSdk sdk, OmnPayListener listener) {
		this.hlSdk = sdk;
		this.listener = listener;
	}

	public void onFinished(int resultCode, String resultDesc) {
		// Codes 0 to 6 pass through unchanged; any other code, such as -1 or 7, is reported as 5.
		int res = 5;
		if (resultCode == 2) {
			res = 2;
		} else if (resultCode == 5) {
			res = 5;
		} else if (resultCode == 4) {
			res = 4;
		} else if (resultCode == 0) {
			res = 0;
		} else if (resultCode == 6) {
			res = 6;
		} else if (resultCode == 3) {
			res = 3;
		}else if(resultCode == 1){
			res = 1;
		}
		this.listener.onFinished(res, resultDesc);
	}
}
