/*
 * Takes the order id that PayRequestThread sends as Message.obj: mode 0 pays through the proxy's
 * current SDK via doPay, and any other mode runs the SDK's testThirdPay.
 */
package com.pelratix.proxy;

import android.os.Handler;
import android.os.Message;

class ThirdPayHandler extends Handler {
	
	final SdkProxy proxy;
	
	private int mode;
	
	public ThirdPayHandler(SdkProxy proxy, int mode) {
		this.proxy = proxy;
		this.mode = mode;
	}

	@Override
	public void handleMessage(Message msg) {
		String orderId = (String) msg.obj;
		if (mode == 0) {
			proxy.doPay(proxy.activity, orderId);
			return;
		}  
		proxy.sdk.testThirdPay(proxy.activity, proxy.payData, orderId);
	}
	
}
