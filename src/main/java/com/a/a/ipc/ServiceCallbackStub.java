package com.a.a.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ServiceCallbackStub extends Binder implements ServiceCallback {
	static final String DESCRIPTOR = "com.alipay.android.app.IRemoteServiceCallback";

	public ServiceCallbackStub() {
		// With this registration, asInterface on this object's own binder returns the object
		// itself rather than a wrapper.
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * A binder of this process gives back its own callback; one from elsewhere is wrapped so that
	 * it can be handed on again. A null binder gives null.
	 */
	public static ServiceCallback asInterface(final IBinder obj) {
		if (obj == null) {
			return null;
		}
		// This is null for a binder from another process or one without this descriptor.
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin instanceof ServiceCallback) {
			return (ServiceCallback) iin;
		}
		return new ServiceCallback() {
			public IBinder asBinder() {
				return obj;
			}
		};
	}

	public IBinder asBinder() {
		return this;
	}
}
