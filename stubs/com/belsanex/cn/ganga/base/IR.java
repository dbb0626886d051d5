/* Stand-in for the aggregator SDK (com.belsanex.cn.ganga): only what this project calls. */
package com.belsanex.cn.ganga.base;

public class IR {

	/** folder of the aggregator's bundled resources on the class path */
	public static String Base() {
		return "/";
	}
}
