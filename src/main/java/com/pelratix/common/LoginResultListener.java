/*
 * Callback that receives a login result code, message, ticket, platform uid, token and raw result.
 */
package com.pelratix.common;

public interface LoginResultListener {
	public void onFinished(int resultCode, String resultMsg, String ticket, 
			String platUid, String accessToken, String loginRet);
}
