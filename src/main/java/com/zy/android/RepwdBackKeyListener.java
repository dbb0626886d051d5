/*
 * Back-key handler for the password reset form: the first back press closes the whole popup and is
 * consumed, while repeated presses and other keys pass through.
 */
package com.zy.android;

import android.view.KeyEvent;
import android.view.View;

class RepwdBackKeyListener implements View.OnKeyListener {
	final LoginManager manager;

	RepwdBackKeyListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
				manager.popupWindow.dismiss();
			return true;
		}
		return false;
	}
}
