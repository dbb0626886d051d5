/* Stand-in for the aggregator SDK (com.belsanex.cn.ganga): only what this project calls. */
package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

public class PayInfo {
	/** price of one item, in fen */
	public int unitPrice;
	public int defaultCount;
	public String itemName;
	public boolean isCharge;
	public SFOnlinePayResultListener payCallback;
}
