/*
 * Handles message 1. With arg1 1, obj is parsed as JSON with code and content: code "F" shows a
 * failure alert, and any other code starts the payment with content as the order string. Other
 * arg1 values only print obj, and a JSON error is only printed.
 */
package com.zy.alipay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zy.android.ResourceLookup;

import org.json.JSONObject;

class PayResultHandler extends Handler {

	final AlipayHelper helper;

	PayResultHandler(AlipayHelper helper) {
		this.helper = helper;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			System.out.println("execute success...");
			if (msg.arg1 == 1) {
				try {
					// 获取orders
					JSONObject obj = new JSONObject((String) msg.obj);
					String code = obj.getString("code");
					String content = obj.getString("content");
					Log.i("paydebug", ">>>>>>>>>>>>>>>>>>>code " + code);
					Log.i("paydebug", ">>>>>>>>>>>>>>>>>>>content  " + content);
					if ("F".equals(code)) {
						AlipayUtil.showAlertDialog(helper.activity, "提示", "支付失败。",ResourceLookup.getResourceId(helper.activity, 
                        "drawable", "shzy_infoicon"));
					} else {
						helper.startPayment(content);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				System.out.println("===============" + msg.obj.toString());
			break;
		}
		super.handleMessage(msg);
	}

}
