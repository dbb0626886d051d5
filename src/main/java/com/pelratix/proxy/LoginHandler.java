/*
 * Turns the login server's reply into the game's login result. ProxyLoginResultListener builds one
 * of these per verification request and passes it to an HttpPostThread. The message Bundle holds a
 * status code, error text and response body. A network error or an unknown status reports FAIL. An
 * SDK_NET_OK reply is parsed as JSON, its identity fields are copied into userData, and isLogin
 * picks SUCCESS or FAIL.
 */
package com.pelratix.proxy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelratix.common.HandleTag;
import com.pelratix.common.OmnLoginListener;

import org.json.JSONObject;

class LoginHandler extends Handler {
	
	final ProxyLoginResultListener adapter;
	
	LoginHandler(ProxyLoginResultListener adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		int status = b.getInt("code");
		String errMsg = b.getString("msg");
		String responseText = b.getString("response");
		
		if (status == HandleTag.SDK_NET_ERROR) {
			adapter.proxy.loginListener.onFinished(OmnLoginListener.FAIL, errMsg);
			return;
		}
		
		if (status == HandleTag.SDK_NET_OK) {
			try {
				JSONObject json = new JSONObject(responseText);
				// Fields are stored before isLogin is read, so even a rejected login updates
				// userData; e.g. {"platUid":"u1","isLogin":false,"msg":"x"} stores u1 and reports
				// FAIL with x.
				if (json.has("platUid")) {
					adapter.proxy.userData.setPlatUid(json.getString("platUid"));
				}
				
				if (json.has("accessToken")) {
					adapter.proxy.userData.setAccessToken(json.getString("accessToken"));
				}
				
				if (json.has("nickName")) {
					adapter.proxy.userData.setName(json.getString("nickName"));
				}
				
				if (json.has("")) {
					adapter.proxy.userData.setId(json.getString(""));
				}
				
				// A missing isLogin, or a missing msg when it is false, throws JSONException and
				// ends in the FAIL call of the catch block.
				boolean loginResult = json.getBoolean("isLogin");
				if (loginResult) {
					adapter.proxy.loginListener.onFinished(OmnLoginListener.SUCCESS, "");
				} else {
					String msgText = json.getString("msg");
					adapter.proxy.loginListener.onFinished(OmnLoginListener.FAIL, msgText);
				}
			} catch (Exception e) {
				adapter.proxy.loginListener.onFinished(OmnLoginListener.FAIL, "");
			}
			return;
		}
		// 会运行到这里非正常
		adapter.proxy.loginListener.onFinished(OmnLoginListener.FAIL, "");
	}
	
}
