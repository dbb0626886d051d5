/*
 * Alert button handler that calls SunyooActivity.backActivity whichever button was pressed.
 */
package com.zy.alipay;

import android.content.DialogInterface;

import com.zy.android.SunyooActivity;

class BackClickListener implements DialogInterface.OnClickListener{

	public void onClick(DialogInterface dialog, int which) {
		SunyooActivity.backActivity();
	}

}
