/*
 * Button handler whose onClick does nothing; it keeps the installer reference but never reads it.
 */
package com.zy.alipay;

import android.content.DialogInterface;

class IgnoreClickListener implements DialogInterface.OnClickListener {
	final ApkInstaller installer;

	IgnoreClickListener(ApkInstaller installer) {
		this.installer = installer;
	}

	public void onClick(DialogInterface dialog, int which) {

	}

}
