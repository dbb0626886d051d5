/*
 * Posts the current order to the pay-request URL on a background thread and passes the server's
 * reply text to a Handler as Message.obj. The parameters come from the proxy's phoneData, sdkData,
 * userData and payData, so pay or fixedPay must have set payData first. If the post throws, the
 * stack trace is printed and the message carries an empty string instead.
 */
package com.pelratix.proxy;

import android.os.Handler;
import android.os.Message;

import com.zy.android.HttpUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.HashMap;

class PayRequestThread extends Thread {
	private Handler handler;
	
	final SdkProxy proxy;
	
	public PayRequestThread(SdkProxy proxy, Handler handler) {
		this.proxy = proxy;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("", SdkProxy.version);
		params.put("mobile", proxy.phoneData.getMobile());
		params.put("imei", proxy.phoneData.getImei());
		params.put("model", proxy.phoneData.getModel());
		params.put("brand", proxy.phoneData.getBrand());
		params.put("gameId", proxy.sdkData.getGameId());
		params.put("uid",  proxy.getUserData().getPlatUid());
		params.put("nickName", proxy.payData.getAppNickName());
		params.put("channel",  proxy.sdkData.getChannel());
		params.put("subChannel", proxy.sdkData.getSubChannel());
		params.put("goodsId", proxy.payData.getProductId());
		params.put("goodsName", proxy.payData.getProductName());
		params.put("goodsNum", proxy.payData.getGoodsNum());
		params.put("price", proxy.payData.getMoneyAmount());
		params.put("serverId", proxy.payData.getServerId());
		params.put("zoneId", proxy.payData.getZoneId());
		// Only loginRet is URL-encoded here; urlEncode turns null into an empty string.
		params.put("loginRet", proxy.urlEncode(proxy.userData.getLoginRet()));
		
		String customTradeNum = proxy.payData.getCustomTradeNum();
		if (customTradeNum == null) {
			params.put("customTradeNum", "");
		} else {
			params.put("customTradeNum", customTradeNum);
		}
		
		// This replaces the goodsNum entry put above, so a null count is sent as an empty string
		// rather than null.
		String goodsNum = proxy.payData.getGoodsNum();
		if (goodsNum == null) {
			params.put("goodsNum", "");
		} else {
			params.put("goodsNum", goodsNum);
		}
		
		String extension = proxy.payData.getAppExt1();
		if (extension == null) {
			params.put("extension", "");
		} else {
			params.put("extension", extension);
		}
		
		String url = proxy.sdkData.getPayRequestUrl();

		String text = "";
		try {
			text = HttpUtil.post(url, params, "utf-8");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Message m = new Message();
		// 把支付请求返回的响应交给ThirdPayHandler处理
		m.obj = text;
		// sendMessage queues the message to the handler's own thread, so the reply is handled
		// there rather than on this worker.
		handler.sendMessage(m);
	}

}
