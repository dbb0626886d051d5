/*
 * Sets the payer's payService when the binding comes up and wakes a PayTask waiting on payer.lock.
 * A disconnect clears the handle, so the next pay binds again.
 */
package com.zy.alipay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.a.a.ipc.PayServiceStub;

class PayServiceConnection implements ServiceConnection {
	final MobileSecurePayer payer;

	PayServiceConnection(MobileSecurePayer payer) {
		this.payer = payer;
	}

	public void onServiceConnected(ComponentName className, IBinder service) {
		synchronized (payer.lock) {
			payer.payService = PayServiceStub.asInterface(service);
			payer.lock.notify();
		}
	}

	public void onServiceDisconnected(ComponentName className) {
		payer.payService = null;
	}
}
