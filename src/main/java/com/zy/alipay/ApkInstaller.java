package com.zy.alipay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Checks that the secure-pay app is installed. When it is not, the APK that AlipayInfo names is
 * copied out of the assets, checked on a worker thread, and the user is offered to install it.
 */
public class ApkInstaller {
	static final String SECURE_PAY_PACKAGE = "com.alipay.android.app";

	Context context;
	Handler handler = new ApkInstallHandler(this);
	private ProgressDialog progressDialog;

	public ApkInstaller(Context context) {
		this.context = context;
	}

	/**
	 * Returns true when the secure-pay app is installed; otherwise starts the install offer and
	 * returns false.
	 */
	public boolean checkEnvironment() {
		try {
			// Throws NameNotFoundException when the package is absent; only then does the copy
			// below run.
			context.getPackageManager().getPackageInfo(SECURE_PAY_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// The APK is copied into the cache dir so the worker thread and the installer can read it
		// by path.
		File apk = new File(context.getCacheDir(), AlipayInfo.getAlipayName());
		try {
			InputStream is = context.getAssets().open(AlipayInfo.getAlipayName());
			FileOutputStream fos = new FileOutputStream(apk);
			byte[] buf = new byte[1024];
			for (int len; (len = is.read(buf)) > 0;) {
				fos.write(buf, 0, len);
			}
			fos.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed copy returns false without showing any dialog.
			return false;
		}
		// The dialog is shown before the thread starts, so dismissProgress has something to close.
		progressDialog = AlipayUtil.showProgressDialog(context, null, "正在检测安全支付服务", false, true);
		new Thread(new ApkCheckRunnable(this, apk.getPath())).start();
		return false;
	}

	static PackageInfo getPackageInfo(Context context, String path) {
		// GET_SIGNATURES fills pkg.signatures. The result is null when the file cannot be parsed
		// as a package.
		return context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
	}

	/**
	 * The first signature of the package, or null when the file is not a signed package.
	 */
	String getSignature(PackageInfo pkg) {
		if (pkg == null || pkg.signatures == null || pkg.signatures.length == 0) {
			return null;
		}
		return pkg.signatures[0].toCharsString();
	}

	/**
	 * Keeps the signature of the checked APK under its path.
	 */
	void storeSignature(Context context, String signature, String path) {
		// commit writes synchronously. The key is the file path, so checking the same path again
		// overwrites it.
		context.getSharedPreferences("alipay", Context.MODE_PRIVATE).edit().putString(path, signature).commit();
	}

	void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	void showInstallDialog(Context context, String path) {
		new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage("为保证您的交易安全，需要您安装支付宝安全支付服务，才能进行付款。")
				.setPositiveButton("安装", new ApkInstallClickListener(this, path, context))
				.setNegativeButton("取消", new IgnoreClickListener(this))
				.show();
	}
}
