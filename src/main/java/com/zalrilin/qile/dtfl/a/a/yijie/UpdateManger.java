/*
 * Drives the update through dialogs and a worker thread. checkUpdateInfo offers the update.
 * showDownloadDialog builds the progress views and dialog, fixes m_apkFile and starts Downloader.
 * Downloader posts progress, completion or failure to m_handler, which updates the views, installs
 * or reports on the thread that created this manager. The views, dialog and file are all set
 * before the thread starts, so the handler and the worker find them set. m_cancelled is the only
 * state the cancel button and the worker share.
 */
package com.zalrilin.qile.dtfl.a.a.yijie;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrilin.qile.VersionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks whether to update the game, downloads the APK with a progress bar into the download folder
 * of external storage, then opens the package installer for it.
 */
public class UpdateManger {

	private Activity m_activity;
	private Context m_context;
	private Dialog m_downloadDialog;
	private ProgressBar m_progressBar;
	private TextView m_percentText;
	private File m_apkFile;
	// set by the cancel button; the download thread stops at its next read
	private volatile boolean m_cancelled = false;

	// 1: progress in arg1, 2: download finished, 3: download failed
	private Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// arg1 is the percentage the downloader already computed, so the bar and the text
				// take it as it is.
				m_progressBar.setProgress(msg.arg1);
				m_percentText.setText(msg.arg1 + "%");
				break;
			case 2:
				// The progress dialog is dismissed first, so it does not stay behind the installer
				// or the failure dialog.
				m_downloadDialog.dismiss();
				installApk();
				break;
			case 3:
				m_downloadDialog.dismiss();
				showFailDialog();
				break;
			}
		}
	};

	public UpdateManger(Activity activity, Context context) {
		m_activity = activity;
		m_context = context;
	}

	public void checkUpdateInfo(final String apkUrl) {
		new AlertDialog.Builder(m_activity)
				.setTitle(R.string.updatemanger_dialogTitle1)
				.setMessage(R.string.updatemanger_dialogMessage1)
				.setPositiveButton(R.string.updatemanger_dialogButton11, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog(apkUrl);
					}
				})
				.setNegativeButton(R.string.updatemanger_dialogButton12, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	private void showDownloadDialog(String apkUrl) {
		View view = LayoutInflater.from(m_context).inflate(R.layout.progress, null);
		m_progressBar = (ProgressBar) view.findViewById(R.id.progress);
		m_percentText = (TextView) view.findViewById(R.id.percent);
		m_downloadDialog = new AlertDialog.Builder(m_activity)
				.setTitle(R.string.updatemanger_dialogTitle2)
				.setView(view)
				.setCancelable(false)
				.setNegativeButton(R.string.updatemanger_dialogButton2, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Cancelling only sets the flag. The worker then leaves its loop and sends
						// neither finish nor failure, so no further dialog appears.
						m_cancelled = true;
					}
				}).show();
		// A VersionInfo holding the URL supplies the name of the file inside the download folder.
		VersionInfo info = new VersionInfo();
		info.downloadURL = apkUrl;
		File dir = new File(Environment.getExternalStorageDirectory(), "download");
		// The result of mkdirs is not checked. A folder that cannot be made shows up later, when
		// FileOutputStream fails and message 3 is sent.
		dir.mkdirs();
		m_apkFile = new File(dir, info.getDownLoadVersionResourceFileName());
		// The thread must start after m_apkFile is set, because the worker writes to that file and
		// installApk later reads it.
		new Thread(new Downloader(apkUrl)).start();
	}

	private void showFailDialog() {
		new AlertDialog.Builder(m_activity)
				.setTitle(R.string.updatemanger_dialogTitle3)
				.setMessage(R.string.updatemanger_dialogMessage3)
				.setPositiveButton(R.string.updatemanger_dialogButton3, null)
				.show();
	}

	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The file's absolute path becomes a file: URI, which is handed to the installer with the
		// package MIME type.
		intent.setDataAndType(Uri.parse("file://" + m_apkFile.toString()),
				"application/vnd.android.package-archive");
		m_activity.startActivity(intent);
	}

	private class Downloader implements Runnable {
		private final String m_url;

		Downloader(String url) {
			m_url = url;
		}

		public void run() {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(m_url).openConnection();
				// Any status other than 200 becomes an exception, so it takes the same failure
				// path as an I/O error: message 3.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new Exception("HTTP " + conn.getResponseCode());
				}
				// getContentLength gives -1 when the server sends no length, and progress then
				// stays at 0 instead of being divided by it.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(m_apkFile);
				byte[] buf = new byte[1024];
				int count = 0;
				// The flag is checked before each read, so a cancel takes effect after at most one
				// more buffer.
				for (int len; !m_cancelled && (len = is.read(buf)) > 0;) {
					fos.write(buf, 0, len);
					count += len;
					// Integer arithmetic rounds down. For example, with length 2048 and count
					// 1024, the percentage is 102400 / 2048 = 50.
					m_handler.obtainMessage(1, length > 0 ? count * 100 / length : 0, 0).sendToTarget();
				}
				fos.close();
				is.close();
				// A cancelled download sends nothing, so the handler never touches the dialog the
				// button already dismissed.
				if (!m_cancelled) {
					m_handler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, whether from connecting, a bad status, reading or writing, ends
				// in the failure dialog through message 3.
				m_handler.sendEmptyMessage(3);
			}
		}
	}
}
