/* Stand-in for the aggregator SDK (com.belsanex.cn.ganga): only what this project calls. */
package com.belsanex.cn.ganga.helper;

public interface SFOnlineExitListener {
	void onSDKExit(boolean exit);

	void onNoExiterProvide();
}
