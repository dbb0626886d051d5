/*
 * Reset submit handler that checks the three reset fields and passes them to resetPassword.
 */
package com.zy.android;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

class RepwdSubmitClickListener implements View.OnClickListener {
	final LoginManager manager;
	private final Activity activity;

	RepwdSubmitClickListener(LoginManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void onClick(android.view.View v) {
		if (manager.accountInput.getText().toString() == null
				|| manager.passwordInput.getText().toString() == null
				|| manager.confirmPasswordInput.getText().toString() == null) {
			CookieUtil.showToast(activity, "输入有误", Toast.LENGTH_LONG);
			return;
		}
		// Each field needs at least four characters; "abc" in any one of them shows the toast and
		// sends nothing.
		if (manager.accountInput.getText().toString().length() < 4
				|| manager.passwordInput.getText().toString().length() < 4
				|| manager.confirmPasswordInput.getText().toString().length() < 4) {
			CookieUtil.showToast(activity, "用户名和密码长度必须大于4位",
					Toast.LENGTH_LONG);
			return;
		}
		// The second field is passed as the old password and the third as the new one, matching
		// the order of resetPassword's parameters.
		manager.resetPassword(activity, manager.accountInput.getText()
				.toString(), manager.passwordInput.getText().toString(),
				manager.confirmPasswordInput.getText().toString());
	}
}
