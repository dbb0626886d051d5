package com.pelratix.proxy;

import com.pelratix.common.HttpPostThread;
import com.pelratix.common.LoginResultListener;

import java.util.HashMap;

class ProxyLoginResultListener implements LoginResultListener {
	
	final SdkProxy proxy;
	
	ProxyLoginResultListener(SdkProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void onFinished(int resultCode, String resultMsg,
            String platUid, String name, String accessToken, String ext) {
		proxy.userData.setTicket(platUid);
		proxy.userData.setName(name);
		proxy.userData.setAccessToken(platUid);
		proxy.userData.setPlatUid(name);

		if (String.valueOf(100).equals(proxy.sdkData.getChannel())) {
			proxy.userData.setId(name);
			proxy.loginListener.onFinished(resultCode, resultMsg);
			return;
		}
		
		String url = proxy.sdkData.getLoginUrl();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("channel", proxy.sdkData.getChannel());
		params.put("gameId", proxy.sdkData.getGameId());
		params.put("platUid", name);
		params.put("ticket", platUid);
		params.put("mobile", proxy.phoneData.getMobile());
		params.put("imei", proxy.phoneData.getImei());
		params.put("model", proxy.phoneData.getModel());
		params.put("brand", proxy.phoneData.getBrand());
		params.put("subChannel", proxy.sdkData.getSubChannel());
		params.put("serverId", proxy.userData.getServerId());
		params.put("", SdkProxy.version);
		
		new HttpPostThread(new LoginHandler(this), url, params).start();
	}
}
