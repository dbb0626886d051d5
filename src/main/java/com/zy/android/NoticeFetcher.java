/*
 * Background task that posts the game notice request and hands either the raw reply or an error
 * text to noticeHandler.
 */
package com.zy.android;

import android.os.Looper;
import android.os.Message;

import com.pelratix.proxy.SdkProxy;

import java.util.HashMap;

class NoticeFetcher implements Runnable {
	final LoginManager manager;

	NoticeFetcher(LoginManager manager) {
		this.manager = manager;
	}

	public void run() {
		String responseString = "";
		Message msg = new Message();
		// arg1 is the status NoticeHandler reads: 0 means obj holds the server reply, and 1 means
		// obj holds an error text to toast.
		msg.what = 1;
		msg.arg1 = 0;
		try {
			Looper.prepare();
			SdkProxy proxy = SdkProxy.getInstance();
			// Game id 7, for example, gives the notice path plus ?gameId=7&ver=1; the POST body is
			// empty.
			String url = ApiUrl.game_notice.getUrl() + "?gameId="
					+ proxy.getSdkData().getGameId() + "&ver=" + "1";
			responseString = HttpUtil.post(url, new HashMap<String, String>(), "utf-8");
			msg.obj = responseString;
		} catch (Exception e) {
			e.printStackTrace();
			responseString = "网络连接错误";
			msg.arg1 = 1;
			msg.obj = responseString;
		}
		manager.noticeHandler.sendMessage(msg);
	}
}
