/*
 * Body of a pay started by MobileSecurePayer. It waits for the service handle, registers the
 * callback and runs the pay, then clears the busy flag, unregisters, unbinds and sends the result
 * string with the caller's what. Any exception is sent instead as its text with the same what.
 */
package com.zy.alipay;

import android.os.Handler;
import android.os.Message;

class PayTask implements Runnable {
	final MobileSecurePayer payer;
	private final String orderInfo;
	private final int what;
	private final Handler handler;

	PayTask(MobileSecurePayer payer, String orderInfo, int what,
			Handler handler) {
		this.payer = payer;
		this.orderInfo = orderInfo;
		this.what = what;
		this.handler = handler;
	}

	public void run() {
		try {
			// The null test under the lock means that if the service connected before this point,
			// the task does not wait.
			synchronized (payer.lock) {
				if (payer.payService == null)
					payer.lock.wait();
			}
			payer.payService.registerCallback(payer.callback);

			System.err.println("strOrderInfo:" + orderInfo);
			String strRet = payer.payService.pay(orderInfo);

			AlipayUtil.log(MobileSecurePayer.TAG, "After Pay: " + strRet);

			payer.paying = false;

			payer.payService.unregisterCallback(payer.callback);
			payer.activity.getApplicationContext().unbindService(
					payer.connection);

			// 把支付结果发回调用方
			Message msg = new Message();
			msg.what = what;
			msg.obj = strRet;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			// 把异常信息发回调用方
			Message msg = new Message();
			msg.what = what;
			msg.obj = e.toString();
			handler.sendMessage(msg);
		}
	}
}
