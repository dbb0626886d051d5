/*
 * Asks the server on a background thread whether the pay way switch is on for a user, channel and
 * game. The answer goes to the given Handler as a Bundle with an int "code" and a String "msg".
 */
package com.pelratix.proxy.payWay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zy.android.HttpUtil;
import com.pelratix.common.HandleTag;
import com.pelratix.proxy.UriList;

import java.util.HashMap;
import java.util.Map;

public class OrderRequestThread extends Thread {
	private String uid, channel, gameId;
	private String url = UriList.getURL("/payment/sdk/switchPayWay.do");
	private Handler handler;
	
	/**
	 * Leaves handler and the three parameters null, so run needs the four-argument constructor.
	 */
	public OrderRequestThread() {
		super();
	}

	public OrderRequestThread(Handler handler, String uid, String channel, String gameId) {
		this.handler = handler;
		
		this.uid = uid;
		this.channel = channel;
		this.gameId = gameId;
	}

	public void run(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("channel", channel);
		params.put("gameId", gameId);

		String response = "";
		// 渠道100直接返回true，不请求服务器
		if(String.valueOf(Channel.HuanLiu).equals(channel)) {
			response = "true";
		} else {
			try {
				// A failed request is only printed and leaves response empty, which the check
				// below turns into an error result.
				response = HttpUtil.post(url, params, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		Message message = handler.obtainMessage();
		int resultCode = HandleTag.SDK_NET_OK;
		// A null or empty answer becomes SDK_NET_ERROR with a fixed error text in msg. Any
		// non-empty text is passed on as SDK_NET_OK for the handler to read.
		if(response == null || "".equals(response)) {
			response = "连接服务器错误";
			resultCode = HandleTag.SDK_NET_ERROR;
		}
		
		Bundle bundle = new Bundle();
		bundle.putInt("code", resultCode);
		bundle.putString("msg", response);
		message.setData(bundle);
		this.handler.sendMessage(message);
	}
}
