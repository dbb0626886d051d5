/*
 * Handles message 2 from ApkCheckRunnable on the handler's thread: it closes the installer's
 * progress dialog and shows the install dialog for the path in obj. Any error is only printed.
 */
package com.zy.alipay;

import android.os.Handler;
import android.os.Message;

class ApkInstallHandler extends Handler {
	final ApkInstaller installer;

	ApkInstallHandler(ApkInstaller installer) {
		this.installer = installer;
	}
	

	// 消息处理handler
	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 2: {
				installer.dismissProgress();
				String strPath = (String) msg.obj;
				installer.showInstallDialog(installer.context, strPath);
			}
				break;
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
