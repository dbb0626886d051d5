/*
 * Finishes a quick registration. It closes the dialog and toasts the server message either way. On
 * success it saves the returned account and password, then reopens the login form, which shows
 * them pre-filled from those cookies.
 */
package com.zy.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class QuickRegResultHandler extends Handler {
	final LoginManager manager;

	QuickRegResultHandler(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
			manager.progressDialog.dismiss();
			// Clearing the shared field means a later result finds no dialog to dismiss.
			manager.progressDialog = null;
		}

		int flag = msg.getData().getInt("code");
		String strReturn = msg.getData().getString("msg");
		if (flag != 1) {
			CookieUtil.showToast(manager.activity, strReturn, Toast.LENGTH_LONG);
		} else {
			CookieUtil.showToast(manager.activity, strReturn, Toast.LENGTH_LONG);
			String userName = msg.getData().getString("username");
			String pwd = msg.getData().getString("pwd");
			CookieUtil.saveCookie(manager.activity, "username", userName);
			CookieUtil.saveCookie(manager.activity, "userpass", pwd);
			manager.showLoginView(manager.activity);
		}
	}
}
