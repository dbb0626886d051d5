package com.a.a.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Marshals each PayService call with the code and in the order that PayServiceStub.onTransact
 * reads it: the interface token, then the argument; the reply holds the exception header, then
 * the string.
 */
class PayServiceProxy implements PayService {
	private final IBinder remote;

	PayServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	public IBinder asBinder() {
		return remote;
	}

	public String pay(String param) throws RemoteException {
		return call(1, param, null);
	}

	public String getVersion() throws RemoteException {
		return call(2, null, null);
	}

	public void registerCallback(ServiceCallback callback) throws RemoteException {
		call(3, null, callback);
	}

	public void unregisterCallback(ServiceCallback callback) throws RemoteException {
		call(4, null, callback);
	}

	public String queryOrder(String param) throws RemoteException {
		return call(5, param, null);
	}

	/**
	 * Codes 1 and 5 carry a string each way, 2 only a string back, 3 and 4 the callback's binder.
	 */
	private String call(int code, String param, ServiceCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The token must match the descriptor the service checks; with any other token the
			// service throws SecurityException instead of reading the argument.
			data.writeInterfaceToken("com.alipay.android.app.IAlixPay");
			if (code == 1 || code == 5) {
				data.writeString(param);
			} else if (code == 3 || code == 4) {
				data.writeStrongBinder(callback == null ? null : callback.asBinder());
			}
			remote.transact(code, data, reply, 0);
			// Rethrows an exception the service wrote. The header comes before the string, so it
			// must be read first.
			reply.readException();
			return (code == 3 || code == 4) ? null : reply.readString();
		} finally {
			// These run in finally so both pooled parcels go back even when transact throws.
			reply.recycle();
			data.recycle();
		}
	}
}
