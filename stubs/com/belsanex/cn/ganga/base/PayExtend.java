/* Stand-in for the aggregator SDK (com.belsanex.cn.ganga): only what this project calls. */
package com.belsanex.cn.ganga.base;

public abstract class PayExtend extends Charger implements IPayExtend {

	public void charge(android.content.Context context, PayInfo payInfo) {
		payExtend(context, payInfo);
	}

	public void pay(android.content.Context context, PayInfo payInfo) {
		payExtend(context, payInfo);
	}
}
