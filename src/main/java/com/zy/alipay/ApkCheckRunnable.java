/*
 * On a worker thread, reads the package info of the file at path and stores its signature through
 * the installer when one is found. It then sends message 2 with the path to the installer's
 * handler, which shows the install dialog.
 */
package com.zy.alipay;

import android.content.pm.PackageInfo;
import android.os.Message;

class ApkCheckRunnable implements Runnable {
	final ApkInstaller installer;
	private final String path;

	ApkCheckRunnable(ApkInstaller installer, String path) {
		this.installer = installer;
		this.path = path;
	}

	public void run() {
		// 校验
		PackageInfo pkg = ApkInstaller.getPackageInfo(installer.context, path);

		// 签名校验
		String strSignature = installer.getSignature(pkg);
		if (strSignature != null)
			installer.storeSignature(installer.context, strSignature, path);

		Message msg = new Message();
		msg.what = 2;
		msg.obj = path;
		installer.handler.sendMessage(msg);
	}

}
