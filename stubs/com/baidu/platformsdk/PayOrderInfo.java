/* Stand-in for the Baidu game SDK (com.baidu.gamesdk, com.baidu.platformsdk): only what this project calls. */
package com.baidu.platformsdk;

public class PayOrderInfo {
	public String cooperatorOrderSerial;
	public String productName;
	public long totalPriceCent;
	public int ratio;
	public String extInfo;

	public void setCooperatorOrderSerial(String serial) {
		cooperatorOrderSerial = serial;
	}

	public void setProductName(String name) {
		productName = name;
	}

	public void setTotalPriceCent(long cents) {
		totalPriceCent = cents;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}
}
