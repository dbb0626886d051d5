/*
 * Abstract Cocos2d-x activity that serves the JNI helper interface. It shows crash and exit
 * dialogs, plays asset videos over the GL view, places a WebView at given pixel coordinates,
 * manages a waiting dialog, and logs CPU and memory figures. Many helpers, including
 * getResroucesID and the dialogs, go through the static field static_BaseKot rather than this, so
 * it must hold the running instance before they are called. UI changes are posted with
 * runOnUiThread and calls into native code with runOnGLThread. Subclasses supply platformExit,
 * which KOTCrash calls after showing its dialog.
 */
package com.zalrilin.qile;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.os.Debug;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public abstract class BaseKot extends Cocos2dxActivity implements
		JniHelperInterFace, VideoView.OnFinishListener {

	final public static String kot_Tag = "kot_coco_java_kot";
	/**
	 * showWaitingDialog sets this and closeWaitingDialog dismisses it, but it is never reset to
	 * null, so a later close dismisses the same dialog again.
	 */
	protected ProgressDialog m_waitingDialog = null;
	protected WebView m_webView = null;
	protected LinearLayout m_webLayout = null;
	/**
	 * Nothing in this class assigns this field, yet play adds the video view to it and
	 * onVideoFinish removes it, so it must be set before a video plays.
	 */
	protected ViewGroup m_group;
	/**
	 * Null at start; every static helper here dereferences it.
	 */
	public static BaseKot static_BaseKot = null;
	protected VideoView m_videoView = null;
	public static String static_apkUrl;
	public static String static_mac;

	/**
	 * 平台退出请重载这个函数
	 */
	@SuppressWarnings({ "javadoc" })
	public abstract void platformExit();

	/**
	 * Dialog text and icon are looked up by resource name. show returns at once, so the method
	 * returns "" before the user taps the button.
	 */
	public static String ExceptionAndExit() {
		Log.i(kot_Tag, " ---------------------------------------- ExceptionAndExit called");
		new AlertDialog.Builder(static_BaseKot)
				.setTitle(
						static_BaseKot.getResources().getString(
								getResroucesID("string",
										"kingoftower_dialogTitle2")))
				.setMessage(
						static_BaseKot.getResources().getString(
								getResroucesID("string",
										"kingoftower_dialogMessage2")))
				.setIcon(getResroucesID("drawable", "icon"))
				.setPositiveButton(
						static_BaseKot.getResources().getString(
								getResroucesID("string",
										"kingoftower_dialogButton2")),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The result is set before finish so it is in place when the
								// activity ends, and System.exit(0) then stops the whole process.
								static_BaseKot.setResult(RESULT_OK);
								static_BaseKot.finish();
								System.exit(0);
							}
						}).show();
		Log.i(kot_Tag, " ---------------------------------------- ExceptionAndExit complecte");
		return "";
	}

	public BaseKot() {
		super();
	}

	@Override
	public void onVideoFinish() {
		// The null check keeps a repeated finish notice from removing a view that is already gone.
		if (null != m_videoView) {
			m_group.removeView(m_videoView);
			m_videoView = null;
		}

		// The native callback is posted to the GL thread rather than run on the calling thread.
		runOnGLThread(new Runnable() {
			public void run() {
				System.out.println(" KingOfTower:onVideoFinish() ---------------");
				JniHelper.playVideoCallback();
			}
		});
	}

	protected void play(String name) {
		Log.i(kot_Tag, "name=" + name);
		m_videoView = new VideoView(this);
		m_videoView.setOnFinishListener(this);
		// If openFd fails, the error is only printed and the view is still added without a video.
		try {
			AssetFileDescriptor afd = getAssets().openFd(name);
			m_videoView.setVideo(afd);
		} catch (IOException e) {
			e.printStackTrace();
		}
		m_group.addView(m_videoView);
		m_videoView.setZOrderMediaOverlay(true);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Arguments are red, green, blue, alpha, depth and stencil bits: an RGB565 surface with no
		// alpha, a 16-bit depth buffer and an 8-bit stencil.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	public void KOTCrash(final String msg) {
		// platformExit runs right after the dialog is shown, without waiting for the button.
		static_BaseKot.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final AlertDialog.Builder build = new AlertDialog.Builder(static_BaseKot);
				build.setMessage(msg);
				build.setTitle(BaseKot.this
						.getResources()
						.getString(getResroucesID("string","kingoftower_dialogTitle3")));
				build.setPositiveButton(
						BaseKot.this
								.getResources()
								.getString(
										getResroucesID("string",
												"kingoftower_dialogButton3")),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								static_BaseKot.finish();
								System.exit(0);
							}
						});
				AlertDialog dialog = build.create();
				dialog.show();
				platformExit();
			}
		});

	}

	@Override
	public void openWebView(final String url, final int x, final int y,
			final int w, final int h) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When both views already exist, only the new URL is loaded; the x, y, w and h of
				// this call are ignored.
				if (m_webLayout != null && m_webView != null) {
					m_webView.loadUrl(url);
				} else {
					if (m_webLayout == null) {
						m_webLayout = new LinearLayout(BaseKot.this);
						static_BaseKot.addContentView(m_webLayout,
								new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.MATCH_PARENT));
					}
					if (m_webView == null) {
						m_webView = new WebView(BaseKot.this);
						m_webLayout.addView(m_webView);
					}

					// The cast holds because the WebView was added to a LinearLayout without
					// params, which gives it LinearLayout.LayoutParams; the margins set its
					// position and w and h its size.
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) m_webView
							.getLayoutParams();
					lp.leftMargin = x;
					lp.topMargin = y;
					lp.width = w;
					lp.height = h;
					m_webView.setLayoutParams(lp);

					// A transparent background lets the game show behind the page.
					m_webView.setBackgroundColor(0);

					// Caching is turned off so each load fetches the page again.
					m_webView.getSettings().setCacheMode(
							WebSettings.LOAD_NO_CACHE);
					m_webView.getSettings().setAppCacheEnabled(false);

					m_webView.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(
								WebView view, String url) {
							// Returning false keeps link navigation inside this WebView.
							return false;
						}
					});
					m_webView.loadUrl(url);
				}
			}
		});
	}

	@Override
	public void removeWebView() {
		// The outer check runs on the calling thread and the inner one on the UI thread. The
		// layout is kept, so a later openWebView only creates a new WebView.
		if (m_webLayout != null && m_webView != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// An earlier call may have removed it already.
					if (m_webView != null) {
						m_webLayout.removeView(m_webView);
						m_webView.destroy();
						m_webView = null;
					}
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The video follows the activity lifecycle: it pauses in onPause and resumes here.
		if (m_videoView != null) {
			m_videoView.resume();
			Log.i(kot_Tag, "videoView resume");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (m_videoView != null) {
			m_videoView.pause();
			Log.i(kot_Tag, "videoView pause");
		}
	}

	@Override
	public void playVideo(final String fileName) {
		runOnUiThread(new Runnable() {
			public void run() {
				// play runs on static_BaseKot, not on this instance.
				static_BaseKot.play(fileName);
			}
		});
	}

	public void showWaitingDialog() {
		Log.i(kot_Tag, " -------------- showWaitingDialog come in");
		// The dialog has an empty title; its message comes from a string resource looked up by
		// name.
		m_waitingDialog = ProgressDialog.show(this, "", getResources()
				.getString(getResroucesID("string","kingoftower_dialogTitle1")));

	}

    public void closeWaitingDialog() {
		Log.i(kot_Tag, " -------------- closeWaitingDialog come in");
		if (m_waitingDialog != null) {
			Log.i(kot_Tag, " -------------- closeWaitingDialog m_waitingDialog not null");
			m_waitingDialog.dismiss();
		} else {
			Log.i(kot_Tag, " -------------- closeWaitingDialog m_waitingDialog null");
		}
	}

	public void callOnDestroy() {
		// onDestroy is called directly on the static instance, outside the normal lifecycle.
		Log.i(kot_Tag, " -------------------- BaseKot.static_BaseKot -> " + static_BaseKot.getClass().getName());
		static_BaseKot.onDestroy();
	}

	public static String getMac() {
		return static_mac;
	}

	public static int getVersionCode() {
		// Stays 0 if the package lookup fails.
		int codeVersion = 0;
		try {
			codeVersion = getContext().getPackageManager().getPackageInfo(
					getContext().getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return codeVersion;
	}

	public static String getVersionName() {
		// Stays "" if the package lookup fails.
		String codeVersion = "";
		try {
			codeVersion = getContext().getPackageManager().getPackageInfo(
					getContext().getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return codeVersion;
	}

	public static int getResroucesID(String defType, String name) {
		// getIdentifier returns 0 when no resource of that name and type exists.
		Log.i(kot_Tag, " getResroucesID -> " + static_BaseKot.getPackageName() + "." + name);
		return static_BaseKot.getResources()
				.getIdentifier(name, defType, static_BaseKot.getPackageName());
	}

	@Override
	public Context GetContext() {
		return getContext();
	}

	/**
	 * The exception is thrown and caught at once so it carries a stack trace, then handed to
	 * CrashHandler with a null thread; the caller carries on afterwards.
	 */
	public static void throwException(String msg) {
		try {
			throw new CocosException(msg);
		} catch (CocosException e) {
			e.printStackTrace();

			CrashHandler.getInstance().uncaughtException(null, e);
		}
	}

	public void getCPUInfo() {

		System.out.println(" -------------------------- getCPUInfo()");
		// Fields from index 2 on in the first line are joined with spaces, so "Processor : ARMv7
		// rev 2" gives "ARMv7 rev 2 "; the second line contributes its third field. The result is
		// only printed, and an IOException leaves both strings empty.
		String[] cpuInfos = { "", "" };
		try {
			BufferedReader br = new BufferedReader(new FileReader(
					"/proc/cpuinfo"), 8192);
			String line = br.readLine();
			String[] parts = line.split("\\s+");

			for (int i = 2; i < parts.length; i++) {
				cpuInfos[0] += parts[i] + " ";
			}

			line = br.readLine();
			parts = line.split("\\s+");
			cpuInfos[1] += parts[2];

			br.close();
		} catch (IOException ex) {
		}
		System.out.println(" -------------------------- 1-cpu型号:" + cpuInfos[0] + "2-cpu频率:" + cpuInfos[1]);
		return;
	}

	@Override
	public void gameGC() {
		// The collection runs on a new thread so the caller is not blocked, with memory logged
		// before and after.
		new Thread(new Runnable() {
			public void run() {
				Log.i(BaseKot.kot_Tag, " -------------------- JniHelper : befor gameGC");
				printMemoryInfo();
				System.gc();
				Log.i(BaseKot.kot_Tag, " -------------------- JniHelper : after gameGC");
				printMemoryInfo();
			}
		}).start();
	}

	public void printMemoryInLoop() {
		new Thread(new Runnable() {
			public void run() {
				// The loop never ends: it logs every 4 seconds, and an interruption is only logged
				// before the loop continues.
				while (true) {
					printMemoryInfo();

					try {
						Thread.sleep(1000 * 4);
					} catch (InterruptedException e) {
						Log.i(BaseKot.kot_Tag, "printMemoryInLoop come out an exception -> " + e.getMessage());
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	@Override
	public void printMemoryInfo() {
		String pagename = getPackageName();
		Log.i(BaseKot.kot_Tag, " pagename ==== " + pagename);
		long availMem;
		try {
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);

			List<ActivityManager.RunningAppProcessInfo> processes = am
					.getRunningAppProcesses();
			Iterator<ActivityManager.RunningAppProcessInfo> processIterator = processes
					.iterator();
			// For each running process whose package list contains this app's package, its
			// dalvikPrivateDirty figure is logged in kB.
			while (processIterator.hasNext()) {
				ActivityManager.RunningAppProcessInfo processInfo = processIterator
						.next();
				int pid = processInfo.pid;
				int uid = processInfo.uid;
				String processName = processInfo.processName;
				android.os.Debug.MemoryInfo[] processMemoryInfos = am
						.getProcessMemoryInfo(new int[] { pid });
				int dalvikPrivateDirty = processMemoryInfos[0].dalvikPrivateDirty;
				for (String packageName : processInfo.pkgList) {
					if (packageName.equals(pagename)) {
						Log.i(BaseKot.kot_Tag, "====================================");
						Log.i(BaseKot.kot_Tag, "packageName === " + packageName
								+ " android工程占用内存memorySize is -->" + dalvikPrivateDirty
								+ "kb");
					}
				}
			}

			// Shifting by 10 and dividing by 1024 turns bytes into MB, so 2147483648 bytes becomes
			// 2097152 and then 2048 M.
			long availableSpace = mi.availMem >> 10;
			availableSpace /= 1024;
			Log.i(BaseKot.kot_Tag, "系统剩余内存 : " + availableSpace + " M");
			Log.i(BaseKot.kot_Tag, "系统是否处于低内存运行 ： " + mi.lowMemory);
			Log.i(BaseKot.kot_Tag, "当系统剩余内存低于" + mi.threshold / 1024 / 1024
					+ " M时就看成低内存运行\n");

			Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
			Debug.getMemoryInfo(memoryInfo);
			Log.i(BaseKot.kot_Tag, "当前进程私有占用内存 : " + memoryInfo.dalvikPrivateDirty + "kb");

			// Shifting by 10 turns the byte count into kB.
			availMem = Debug.getNativeHeapSize() >> 10;
			Log.i(BaseKot.kot_Tag, "当前进程native堆本身总的内存大小 : " + availMem + "kb");

			availMem = Debug.getNativeHeapAllocatedSize() >> 10;
			Log.i(BaseKot.kot_Tag, "当前进程native堆中已使用的内存大小  : " + availMem + "kb");

			Log.i(BaseKot.kot_Tag, "当前进程使用内存信息 ,实际使用的总物理内存（比例分配共享库占用的内存）: "
					+ memoryInfo.getTotalPss() + "kb");
			Log.i(BaseKot.kot_Tag, "====================================");
		} catch (Exception ex) {
			Log.i(BaseKot.kot_Tag, "printMemoryInfo come out an exception -> " + ex.getMessage());
			ex.printStackTrace();
		}

	}

	/**
	 * This and the lifecycle and input overrides below only delegate to super.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	public void onBackPressed() {
		super.onBackPressed();
	}
}
