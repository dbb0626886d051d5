/*
 * Receives the third-party SDK's login callback, records the returned ticket and platUid in the
 * proxy's userData, then decides how to finish. For the Channel.HuanLiu channel, the SDK's own
 * result goes straight to the game's loginListener. For any other channel, the ids and device data
 * are posted to the login URL and a LoginHandler reports the server's verdict.
 */
package com.pelratix.proxy;

import com.pelratix.common.HttpPostThread;
import com.pelratix.common.LoginResultListener;
import com.pelratix.proxy.payWay.Channel;

import java.util.HashMap;

class ProxyLoginResultListener implements LoginResultListener {
	
	final SdkProxy proxy;
	
	ProxyLoginResultListener(SdkProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void onFinished(int resultCode, String resultMsg,
            String ticket, String platUid, String accessToken, String loginRet) {
		proxy.userData.setTicket(ticket);
		proxy.userData.setName(platUid);
		proxy.userData.setAccessToken(ticket);
		proxy.userData.setPlatUid(platUid);

		if (String.valueOf(Channel.HuanLiu).equals(proxy.sdkData.getChannel())) {
			proxy.userData.setId(platUid);
			proxy.loginListener.onFinished(resultCode, resultMsg);
			return;
		}
		
		String url = proxy.sdkData.getLoginUrl();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("channel", proxy.sdkData.getChannel());
		params.put("gameId", proxy.sdkData.getGameId());
		params.put("platUid", platUid);
		params.put("ticket", ticket);
		params.put("mobile", proxy.phoneData.getMobile());
		params.put("imei", proxy.phoneData.getImei());
		params.put("model", proxy.phoneData.getModel());
		params.put("brand", proxy.phoneData.getBrand());
		params.put("subChannel", proxy.sdkData.getSubChannel());
		params.put("serverId", proxy.userData.getServerId());
		params.put("", SdkProxy.version);
		
		// LoginHandler uses Handler's no-Looper constructor, so the thread running this callback
		// must have a Looper.
		new HttpPostThread(new LoginHandler(this), url, params).start();
	}
}
