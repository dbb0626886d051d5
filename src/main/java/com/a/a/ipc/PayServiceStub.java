/*
 * Receives Binder transactions and dispatches them by code to the abstract PayService methods.
 * asInterface gives a caller either the object itself or a PayServiceProxy over the binder. Each
 * numbered case checks the descriptor before reading arguments, then writes the no-exception
 * marker ahead of any result.
 */
package com.a.a.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PayServiceStub extends Binder implements PayService {
	/**
	 * Construct the stub at attach it to the interface.
	 */
	public PayServiceStub() {
		// Registering under this descriptor is what lets queryLocalInterface in asInterface find
		// this object when the caller is in the same process.
		attachInterface(this, "com.alipay.android.app.IAlixPay");
	}

	/**
	 * Cast an IBinder object into an com.alipay.android.app.IAlixPay
	 * interface, generating a proxy if needed.
	 */
	public static PayService asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		// In the same process the object itself is returned, so calls skip marshalling; from
		// another process the caller gets a proxy.
		IInterface iin = obj.queryLocalInterface("com.alipay.android.app.IAlixPay");
		if (((iin != null) && (iin instanceof PayService))) {
			return ((PayService) iin);
		}
		return new PayServiceProxy(obj);
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString("com.alipay.android.app.IAlixPay");
			return true;
		// The codes and the order of arguments and results form the wire contract with the sending
		// side; changing either breaks existing callers.
		case 1: {
			data.enforceInterface("com.alipay.android.app.IAlixPay");
			String orderInfo = data.readString();
			String session = pay(orderInfo);
			reply.writeNoException();
			reply.writeString(session);
			return true;
		}
		case 2: {
			data.enforceInterface("com.alipay.android.app.IAlixPay");
			String version = getVersion();
			reply.writeNoException();
			reply.writeString(version);
			return true;
		}
		case 3: {
			data.enforceInterface("com.alipay.android.app.IAlixPay");
			ServiceCallback callBack = ServiceCallbackStub.asInterface(data.readStrongBinder());
			// Register and unregister send back only the no-exception marker and no value.
			registerCallback(callBack);
			reply.writeNoException();
			return true;
		}
		case 4: {
			data.enforceInterface("com.alipay.android.app.IAlixPay");
			ServiceCallback callBack = ServiceCallbackStub.asInterface(data.readStrongBinder());
			unregisterCallback(callBack);
			reply.writeNoException();
			return true;
		}
		case 5: {
			data.enforceInterface("com.alipay.android.app.IAlixPay");
			String param = data.readString();
			String result = queryOrder(param);
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		}
		// Other codes go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

}
