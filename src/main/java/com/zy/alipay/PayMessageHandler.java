package com.zy.alipay;

import android.os.Handler;
import android.os.Message;

import com.zy.android.ResourceLookup;

import org.json.JSONObject;

/**
 * Takes the pay service's result (what 1, obj the result string), closes the progress and tells
 * the user. Status {9000} with a signed result is a paid order; anything else shows its memo.
 */
class PayMessageHandler extends Handler {
	final AlipayHelper helper;

	PayMessageHandler(AlipayHelper helper) {
		this.helper = helper;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		helper.dismissProgress();
		String result = (String) msg.obj;
		String text = "支付失败。";
		try {
			JSONObject json = AlipayUtil.parseUrlParams(result, ";");
			// The memo comes wrapped in braces: "{timeout}" shows timeout, while "{}" keeps the
			// default text.
			String memo = json.optString("memo", "{}");
			if ("{9000}".equals(json.getString("resultStatus"))
					&& new AlipaySignChecker(result).verifySign() == 2) {
				text = "支付成功。";
			} else if (memo.length() > 2) {
				text = memo.substring(1, memo.length() - 1);
			}
		} catch (Exception e) {
			// A missing resultStatus or a null result keeps the failure text.
			e.printStackTrace();
		}
		AlipayUtil.showAlertDialog(helper.activity, "提示", text,
				ResourceLookup.getResourceId(helper.activity, "drawable", "shzy_infoicon"));
	}
}
