/* Stand-in for the aggregator SDK (com.belsanex.cn.ganga): only what this project calls. */
package com.belsanex.cn.ganga.base;

public class PayExtendInfo extends PayInfo {
	public String itemCode;
}
