/*
 * Runs one payment at a time through a bound pay service. pay marks the payer busy, binds the
 * service if there is no handle yet, and starts a PayTask thread. PayServiceConnection sets
 * payService and wakes the task through lock, and the task clears paying and sends the result to
 * the caller's handler.
 */
package com.zy.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.a.a.ipc.ServiceCallback;
import com.a.a.ipc.PayService;

/*
 * 负责支付逻辑的辅助类
 */
public class MobileSecurePayer {

	Integer lock = 0;
	PayService payService = null;

	static String TAG = "MobileSecurePayer";
	
	boolean paying = false;// 标明当前是否正在支付
	Activity activity = null;

	ServiceConnection connection = new PayServiceConnection(this);

	ServiceCallback callback = new PayCallbackImpl(this);
	
	/**
	 * 调用安全支付服务支付。
	 * <p>
	 * 以字符串的形式提供订单数据。
	 * 
	 * @param strOrderInfo
	 *            经过签名的订单数据。
	 * @param callback
	 *            当调用完安全支付服务，会通过callback.sendMessage, 在message中的obj字段返回本次支付的结果信息。
	 * @param myWhat
	 *            用户自定义，会设置为callback的message.what字段。
	 * @param activity
	 *            调用安全支付的Activity
	 */
	public boolean pay(final String strOrderInfo, final Handler callback,
			final int myWhat, final Activity activity) {

		boolean bRet = true;

		// A second pay while one is running returns false at once and starts nothing.
		if (paying) {
			bRet = false;
		} else {
			paying = true;

			this.activity = activity;
			if (payService == null) {
				this.activity.getApplicationContext().bindService(
						new Intent("com.alipay.android.app.IAlixPay"),
						connection, Context.BIND_AUTO_CREATE);
			}

			new Thread(new PayTask(this, strOrderInfo, myWhat, callback))
					.start();
		}

		return bRet;
	}
}
