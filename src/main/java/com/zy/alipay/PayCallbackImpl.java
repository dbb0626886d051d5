package com.zy.alipay;

import com.a.a.ipc.ServiceCallbackStub;

/**
 * The callback MobileSecurePayer registers with the pay service for the length of one payment.
 */
class PayCallbackImpl extends ServiceCallbackStub {
	final MobileSecurePayer payer;

	PayCallbackImpl(MobileSecurePayer payer) {
		// Kept so the callback can reach the payer that registered it.
		this.payer = payer;
	}
}
