/*
 * Applies a notice reply on the thread that built LoginManager.
 */
package com.zy.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

class NoticeHandler extends Handler {
	final LoginManager manager;

	NoticeHandler(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		int flag = msg.arg1;
		final String strReturn = (String) msg.obj;
		// Status 1 toasts the error text. Status 0 parses the reply, and only a code of "0"
		// updates customQQ and noticeContent.
		if (flag == 1) {
			CookieUtil.showToast(manager.activity, strReturn, Toast.LENGTH_LONG);
		} else if (flag == 0) {
			try {
				JSONObject jsonObject = new JSONObject(strReturn);
				String code = jsonObject.getString("code");
				if ("0".equals(code)) {
					manager.customQQ = jsonObject.getString("customQQ");
					// Each | becomes a line break, so "a|b" shows as two lines. The values appear
					// only in popups built by later show calls.
					manager.noticeContent = jsonObject.getString("content")
							.replace("|", "\n");
				}
			} catch (Exception e) {
				// A malformed reply or a missing key is swallowed, and the old values stay.
				e.printStackTrace();
			}
		}
	}
}
