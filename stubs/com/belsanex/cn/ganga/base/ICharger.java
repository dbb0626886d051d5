/* Stand-in for the aggregator SDK (com.belsanex.cn.ganga): only what this project calls. */
package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface ICharger {
	void charge(Context context, PayInfo payInfo);

	void pay(Context context, PayInfo payInfo);
}
