/* Stand-in for the aggregator SDK (com.belsanex.cn.ganga): only what this project calls. */
package com.belsanex.cn.ganga.base;

/** The aggregator's decoder of its configuration data is not part of this stand-in. */
public class IBH {

	public static byte[] decodeXorVB1(byte[] data, int key) {
		throw new UnsupportedOperationException("stand-in: no decoder");
	}
}
