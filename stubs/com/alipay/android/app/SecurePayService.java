/* Stand-in for the Alipay secure-pay app's service (intent action com.alipay.android.app.IAlixPay). */
package com.alipay.android.app;

import android.os.IBinder;

import com.a.a.ipc.PayServiceStub;
import com.a.a.ipc.ServiceCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The binder the host hands out for the pay action. Every order is answered unpaid unless a test
 * sets paid; the answer is kept by order for queryOrder.
 */
public class SecurePayService extends PayServiceStub {
	public static boolean paid = false;
	public ServiceCallback callback;
	private final Map<String, String> results = new HashMap<String, String>();

	public String pay(String order) {
		String result = paid
				? "resultStatus={9000};memo={};result={" + order + "&sign_type=\"RSA\"&sign=\""
						+ Integer.toHexString(order.hashCode()) + "\"}"
				: "resultStatus={4000};memo={订单支付失败};result={}";
		results.put(order, result);
		return result;
	}

	public IBinder asBinder() {
		return this;
	}

	public String getVersion() {
		return "1.0";
	}

	public void registerCallback(ServiceCallback callback) {
		this.callback = callback;
	}

	public void unregisterCallback(ServiceCallback callback) {
		if (this.callback != null && callback != null && this.callback.asBinder() == callback.asBinder()) {
			this.callback = null;
		}
	}

	public String queryOrder(String order) {
		return results.get(order);
	}
}
