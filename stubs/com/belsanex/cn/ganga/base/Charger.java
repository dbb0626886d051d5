/* Stand-in for the aggregator SDK (com.belsanex.cn.ganga): only what this project calls. */
package com.belsanex.cn.ganga.base;

import android.content.Context;

public abstract class Charger implements ICharger {

	/**
	 * Makes the order and reports its number, then hands the order to doAfter.
	 */
	public void createOrder(Context context, PayInfo payInfo, DoAfter doAfter, Object extra) {
		SFOrder order = new SFOrder();
		payInfo.payCallback.onOderNo(order.orderId);
		doAfter.afterSuccess(order);
	}
}
