/* Stand-in for the aggregator SDK (com.belsanex.cn.ganga): only what this project calls. */
package com.belsanex.cn.ganga.base;

public interface DoAfter {
	void afterSuccess(SFOrder order);

	void afterFailed(String orderId, Exception e);
}
