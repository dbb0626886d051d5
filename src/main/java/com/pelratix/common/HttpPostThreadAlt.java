/*
 * Works the same way as HttpPostThread: it sends one POST on a worker thread and passes the result
 * to the Handler under the keys "code", "msg" and "response".
 */
package com.pelratix.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zy.android.HttpUtil;

import java.util.Map;

public class HttpPostThreadAlt extends Thread {
	
	private Handler handler;
	private Map params;
	private String url;
	
	public HttpPostThreadAlt(Handler handler, String url, Map params) {
        this.handler = handler;
        this.params = params;
        this.url = url;
    }
	
	@Override
	public void run() {
		// Stays "" when the post throws, which routes exceptions to the error branch.
		String response = "";
		try {
			response = HttpUtil.post(url, params, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		// A null reply and an empty reply are both reported as SDK_NET_ERROR with an empty
		// response.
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
