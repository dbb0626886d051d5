/*
 * Sends one HTTP POST on its own thread once start() is called, and reports the outcome to a
 * Handler as a Message whose Bundle holds "code", "msg" and "response".
 */
package com.pelratix.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zy.android.HttpUtil;

import java.util.Map;

public class HttpPostThread extends Thread {
	
	private Handler handler;
	private Map params;
	private String url;
	
	public HttpPostThread(Handler handler, String url, Map params) {
        this.handler = handler;
        this.params = params;
        this.url = url;
    }
	
	@Override
	public void run() {
		// Stays "" if HttpUtil.post throws, so an exception ends in the error branch below.
		String response = "";
		try {
			response = HttpUtil.post(url, params, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		// A null or empty reply counts as failure, and response is then stored as "" so readers
		// never get null.
		if (response != null && !"".equals(response)) {
			b.putInt("code", HandleTag.SDK_NET_OK);
			b.putString("msg", "服务器连接成功");
			b.putString("response", response);
		} else {
			b.putInt("code", HandleTag.SDK_NET_ERROR);
			b.putString("msg", "连接服务器错误");
			b.putString("response", "");
		}
		msg.setData(b);
		handler.sendMessage(msg);
	}
}
