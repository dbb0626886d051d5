/* Stand-in for the aggregator SDK (com.belsanex.cn.ganga): only what this project calls. */
package com.belsanex.cn.ganga.base;

import java.util.concurrent.atomic.AtomicLong;

public class SFOrder {
	private static final AtomicLong counter = new AtomicLong();

	/** time of creation plus a running number, unique within the process */
	public final String orderId = System.currentTimeMillis() + "" + counter.incrementAndGet();
}
