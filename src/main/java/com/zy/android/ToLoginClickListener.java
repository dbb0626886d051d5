/*
 * Return button on the register form. It switches back to the login form, rebinding the shared
 * input fields and pre-filling the saved credentials.
 */
package com.zy.android;

import android.app.Activity;
import android.view.View;

class ToLoginClickListener implements View.OnClickListener {
	final LoginManager manager;
	private final Activity activity;

	ToLoginClickListener(LoginManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void onClick(android.view.View v) {
		manager.showLoginView(activity);
	}
}
