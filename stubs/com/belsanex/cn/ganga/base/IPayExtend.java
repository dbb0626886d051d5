/* Stand-in for the aggregator SDK (com.belsanex.cn.ganga): only what this project calls. */
package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface IPayExtend {
	void payExtend(Context context, PayInfo payInfo);
}
