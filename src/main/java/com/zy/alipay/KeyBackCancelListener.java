/*
 * When a dialog is cancelled, passes a back key press with a null event to the activity's
 * onKeyDown, so the activity's own back handling runs.
 */
package com.zy.alipay;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class KeyBackCancelListener implements DialogInterface.OnCancelListener{
	
	Activity activity;
	
	KeyBackCancelListener(Activity activity) {
		super();
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
}
