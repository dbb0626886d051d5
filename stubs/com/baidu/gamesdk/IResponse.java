/* Stand-in for the Baidu game SDK (com.baidu.gamesdk, com.baidu.platformsdk): only what this project calls. */
package com.baidu.gamesdk;

public interface IResponse<T> {
	void onResponse(int resultCode, String resultDesc, T extraData);
}
