/*
 * Finishes a login on the thread that built LoginManager. It closes the progress dialog, records
 * the account on success, and always passes code, msg and SDK_Info on to callbackHandler, which
 * show set.
 */
package com.zy.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class LoginResultHandler extends Handler {
	final LoginManager manager;

	LoginResultHandler(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
			manager.progressDialog.dismiss();
		}
		Message message = LoginManager.callbackHandler.obtainMessage();
		Bundle bn = new Bundle();
		int flag = msg.getData().getInt("code");
		String strReturn = msg.getData().getString("msg");
		String sdkInfo = "";
		// Code 1 is success. Any other value, including -2 from sendConnectError, only toasts msg
		// and is forwarded with an empty SDK_Info.
		if (flag == 1) {
			Log.w("登录成功", "登录成功");
			int uid = msg.getData().getInt("uid");
			boolean isRemeberPwd = msg.getData().getBoolean("isRemeberPwd");
			String userName = msg.getData().getString("username");
			String pwd = msg.getData().getString("pwd");
			sdkInfo = msg.getData().getString("SDK_Info");
			LoginManager.payInfo.setPlatUid(String.valueOf(uid));
			CookieUtil.saveCookie(manager.activity, "username", userName);
			// The password is stored only when remember was ticked. Otherwise the saved one is
			// overwritten with an empty string, so the next login form opens with a blank
			// password.
			if (isRemeberPwd) {
				CookieUtil.saveCookie(manager.activity, "userpass", pwd);
			} else {
				CookieUtil.saveCookie(manager.activity, "userpass", "");
			}
			// 发送广播
			 Intent broadcastIntent = new Intent("NEW_LOGININFO");
			 // tokenId carries the uid as text; for example, uid 1234 becomes "1234".
			 broadcastIntent.putExtra("tokenId", uid+"");
			 manager.activity.sendBroadcast(broadcastIntent);
			 // The popup closes on success only; a failure leaves the form open for another try.
			 manager.popupWindow.dismiss();
		} else {
			CookieUtil.showToast(manager.activity, strReturn, Toast.LENGTH_LONG);
		}
		bn.putInt("code", flag);
		bn.putString("msg", strReturn);
		bn.putString("SDK_Info", sdkInfo);
		message.setData(bn);
		LoginManager.callbackHandler.sendMessage(message);
	}
}
