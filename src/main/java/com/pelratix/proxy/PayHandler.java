/*
 * Receives the order-request result that SdkProxy.pay and fixedPay start, and picks the payment
 * route. A network error is only logged. A switch-on reply pays straight through a fresh plugin
 * SDK. Otherwise a PayRequestThread fetches an order id for ThirdPayHandler in mode 0.
 */
package com.pelratix.proxy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelratix.common.HandleTag;

/**
 * 服务器订单请求结果的处理handler
 */
class PayHandler extends Handler {
	
	final SdkProxy proxy;
	
	PayHandler(SdkProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void handleMessage(Message msg) {
        Bundle b = msg.getData();
		int status = b.getInt("code");
        String text = b.getString("msg");
        
        if (status == HandleTag.SDK_NET_ERROR) {
        	Log.i("SdkProxy", "向服务器发送支付请求出错");
        } else if (proxy.isSwitchOn(text)) {
			proxy.startPay(proxy.activity);
		} else {
			new PayRequestThread(proxy, new ThirdPayHandler(proxy, 0)).start();
		}
	}
	
}
