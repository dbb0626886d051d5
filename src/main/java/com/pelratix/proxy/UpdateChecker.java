/*
 * Asks the update server whether the installed build is current and walks the user through dialogs
 * to download and install a new APK. checkUpdate records the app's versionCode and the game and
 * channel ids, names the target APK file, and posts them to the update-state URL with a
 * ResponseHandler. The fields are package-visible, and this object is handed to each helper
 * listener, handler and thread, so those helpers can reach state such as apkDir, apkFileName,
 * progress and downloadCancelled.
 */
package com.pelratix.proxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelratix.common.HttpPostThreadAlt;
import com.pelratix.common.OmnInitListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UpdateChecker {

	/**
	 * Built when the checker is constructed, so UriList's debug flag must be set before then.
	 */
	private final String updateStateUrl = UriList.getURL("/payment/sdk/updateState.do");
	final String gameUpdateUrl = UriList.getURL("/payment/sdk/gameUpdate.do");

	int versionCode;
	
	String gameId;

	String channel;

	String subChannel;

	String apkFileName;

	String apkDir;

	boolean downloadCancelled = false;

	int statusCode;

	int progress;
	
	Activity activity;
	
	OmnInitListener initListener;
	
	Dialog progressDialog;
	
	public UpdateChecker(Activity activity, OmnInitListener initListener) {
		this.activity = activity;
		this.initListener = initListener;
	}

	TextView progressText;
	ProgressBar progressBar;

	/**
	 * Falls back to 0 if the package lookup fails, and the server then receives 0 as the version.
	 */
	private int getVersionCode(Context context) {
		int version = 0;
		try {
			version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	Handler progressHandler = new ProgressHandler(this);
	
	final void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("");
		builder.setMessage("检测到新版本，立即更新吗");
		builder.setPositiveButton("更新", new ReturnClickListener(this));
		builder.setNegativeButton("不更新", new InitClickListener(this));
		Dialog dialog = builder.create();
		// Neither touch nor back can dismiss it, so the user must pick update or no update.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	void showDownloadDialog(int mode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("");

		RelativeLayout layout = new RelativeLayout(activity);
		progressBar = new ProgressBar(activity, null,
				android.R.attr.progressBarStyleHorizontal);
		// The ids 1 and 2 tie the layout rules together: the text is placed BELOW id 1, which is
		// the bar.
		progressBar.setId(1);

		progressText = new TextView(activity);
		progressText.setId(2);
		// Shows the current progress value, e.g. 0 gives "0%".
		progressText.setText(new StringBuilder(String.valueOf(progress)).append("%").toString());

		RelativeLayout.LayoutParams pullParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(progressBar, pullParams);

		RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvParams.addRule(RelativeLayout.BELOW, 1);
		tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		tvParams.setMargins(0, 5, 0, 0);
		layout.addView(progressText, tvParams);

		builder.setView(layout);
		// 对话框显示之前注册
		builder.setNegativeButton("取消", new ChoiceClickListener(this, mode));
		progressDialog = builder.create();
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();

		// Called only after the dialog is shown, so progressBar and progressText are set before
		// ApkDownloadThread starts.
		startDownload();
	}

	final void showForceUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("");
		builder.setMessage("检测到新版本，立即更新吗");
		builder.setPositiveButton("更新", new RetryClickListener(this));
		// Unlike showUpdateDialog, the only choices are retrying the update or leaving the game.
		builder.setNegativeButton("退出游戏", new ExitClickListener(this));
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	private void requestUpdateInfo(String channel, String subChannel,
			String gameId) {
		// Stored in fields because the response and download helpers receive this checker, not
		// these arguments.
		int apkVersionCode = getVersionCode(activity);
		this.gameId = gameId;
		this.channel = channel;
		this.subChannel = subChannel;
		this.versionCode = apkVersionCode;

		SimpleDateFormat sdf = new SimpleDateFormat();
		sdf.applyPattern("");

		// Example: gameId g1, channel c and sub-channel 100 give g1_c_100_ followed by the
		// formatted current date and .apk.
		apkFileName = new StringBuilder(String.valueOf(gameId)).append("_").append(channel)
				.append("_").append(subChannel).append("_")
				.append(sdf.format(new Date())).append(".apk").toString();

		Map<String, String> params = new HashMap<String, String>();
		params.put("versionCode", String.valueOf(apkVersionCode));
		params.put("gameId", gameId);
		params.put("channel", channel);
		params.put("subChannel", subChannel);

		// The post runs on its own thread; ResponseHandler receives the reply.
		new HttpPostThreadAlt(new ResponseHandler(this), updateStateUrl, params).start();
	}

	private void startDownload() {
		new ApkDownloadThread(this).start();
	}

	final void installApk() {
		File file = new File(apkDir, apkFileName);
		// A missing file ends quietly, with no message or callback.
		if (!file.exists()) {
			return;
		}
		// 安装APK
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		installIntent.setDataAndType(Uri.parse("file://" + file.toString()),
				"application/vnd.android.package-archive");
		activity.startActivity(installIntent);
	}

	/**
	 * 检查是否需要更新
	 */
	public void checkUpdate(String channel, String subChannel, String gameId) {
		requestUpdateInfo(channel, subChannel, gameId);
	}
}
