/*
 * Login button handler. It reads the account, password and remember box through LoginManager's
 * shared fields, which showLoginView points at the login form's widgets, and passes them to login.
 */
package com.zy.android;

import android.app.Activity;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final LoginManager manager;
	private final Activity activity;

	LoginClickListener(LoginManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void onClick(android.view.View v) {
		String username = manager.accountInput.getText().toString();
		String pwdTxt = manager.passwordInput.getText().toString();
		boolean isRemember = manager.rememberCheck.isChecked();
		manager.login(activity, username, pwdTxt, isRemember);
	}
}
