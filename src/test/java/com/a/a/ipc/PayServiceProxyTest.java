/*
 * Runs PayServiceProxy against an in-process SecurePayService binder. The first test drives every
 * proxy call through transact and checks what the service kept and what it returned. The second
 * test sends a parcel with a foreign interface token, then checks ServiceCallbackStub.asInterface
 * on a null binder and on a foreign one.
 */
package com.a.a.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Parcel;

import com.alipay.android.app.SecurePayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayServiceProxyTest {

	@Test
	public void eachCallCrossesTheBinderAndIsReadBack() throws Exception {
		SecurePayService service = new SecurePayService();
		PayService proxy = new PayServiceProxy(service);
		ServiceCallback callback = new ServiceCallbackStub() {
		};
		proxy.registerCallback(callback);
		// assertSame shows that the service received the same stub object, not a wrapper, because
		// the binder lives in this process.
		assertSame(callback, service.callback);
		assertEquals("1.0", proxy.getVersion());
		String result = proxy.pay("out_trade_no=\"9\"");
		assertEquals("resultStatus={4000};memo={订单支付失败};result={}", result);
		assertEquals(result, proxy.queryOrder("out_trade_no=\"9\""));
		proxy.unregisterCallback(callback);
		assertNull(service.callback);
	}

	@Test
	public void aParcelForAnotherInterfaceIsRefused() throws Exception {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken("com.example.Other");
		data.writeString("order");
		Parcel reply = Parcel.obtain();
		try {
			new SecurePayService().transact(1, data, reply, 0);
			// The reply is rewound so that readException reads the service's exception header from
			// its start.
			reply.setDataPosition(0);
			reply.readException();
			fail("a foreign interface token was read");
		} catch (SecurityException expected) {
		}
		assertSame(null, ServiceCallbackStub.asInterface(null));
		Binder foreign = new Binder();
		// A plain Binder has no local ServiceCallback, so asInterface wraps it, and the wrapper
		// hands back that same binder.
		assertSame(foreign, ServiceCallbackStub.asInterface(foreign).asBinder());
	}
}
