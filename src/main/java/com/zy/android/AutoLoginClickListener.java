/*
 * Button handler that starts a quick registration on the shared LoginManager, using the activity
 * it was built with as the context for the progress dialog.
 */
package com.zy.android;

import android.app.Activity;
import android.view.View;

class AutoLoginClickListener implements View.OnClickListener {
	final LoginManager manager;
	private final Activity activity;

	AutoLoginClickListener(LoginManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void onClick(android.view.View v) {
		manager.quickRegister(activity);
	}
}
