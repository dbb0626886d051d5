package com.zy.alipay;

import android.os.Message;

import com.zy.android.ApiUrl;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Posts the order parameters to the Alipay order interface and hands the reply to the helper's
 * result handler: what 1, arg1 1 with the reply in obj, or arg1 0 with the error.
 */
class PayInfoTask implements Runnable {
	final AlipayHelper helper;
	private final List list;

	PayInfoTask(AlipayHelper helper, List list) {
		this.helper = helper;
		this.list = list;
	}

	public void run() {
		// arg1 stays 0 unless both the post and reading the reply complete.
		Message msg = helper.resultHandler.obtainMessage(1);
		try {
			HttpPost post = new HttpPost(ApiUrl.zfb_Pay_Url.getUrl());
			// The list holds name-value pairs and is form-encoded as UTF-8.
			post.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
			HttpResponse response = new DefaultHttpClient().execute(post);
			msg.obj = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			msg.arg1 = 1;
		} catch (Exception e) {
			e.printStackTrace();
			msg.obj = e.toString();
		}
		// Sent from the worker thread; the handler runs on its own looper.
		helper.resultHandler.sendMessage(msg);
	}
}
