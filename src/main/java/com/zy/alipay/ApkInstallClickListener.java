package com.zy.alipay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ApkInstallClickListener implements DialogInterface.OnClickListener {
	final ApkInstaller installer;
	private final String path;
	private final Context context;

	ApkInstallClickListener(ApkInstaller installer, String path,
			Context context) {
		this.installer = installer;
		this.path = path;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Mode 644 lets the package installer, another app, read the file.
		AlipayUtil.chmod("644", path);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets this start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A file URI with the package-archive type opens the system installer.
		intent.setDataAndType(Uri.parse("file://" + path),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
