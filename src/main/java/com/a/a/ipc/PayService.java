/*
 * Declares a Binder interface for payment calls across processes: callback registration and
 * removal, a pay request, a version query and an order query, with string arguments and results.
 */
package com.a.a.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface PayService extends IInterface {
	void registerCallback(ServiceCallback callback) throws RemoteException;
	
	void unregisterCallback(ServiceCallback callback) throws RemoteException;

	String pay(String param) throws RemoteException;

	String getVersion() throws RemoteException;

	String queryOrder(String param) throws RemoteException;
}
