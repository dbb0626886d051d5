/*
 * Static helpers built around a shared application context set by setContext. They cover manifest
 * meta-data lookups with fallback defaults, storage space checks and a cache directory, network
 * state, a lazily made main-thread Handler and Random, and the app signature. Many helpers catch
 * every Throwable and return a neutral value (false, null, 0 or an empty string) instead of
 * throwing. Methods that use getContext or the context field need setContext to have run first.
 */
package com.belsanex.cn.ganga.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;

import com.belsanex.android.ahelper.APaymentUnity;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public final class CommonUtils {
	private static Context context;
	public static Object lock = new Object();

	/**
	 * 将bytes转换为string
	 * 
	 * @param bytes
	 * @return
	 */
	public static String bytesToString(byte[] bytes) {
		// Uses the platform default charset.
		return new String(bytes);
	}

	/**
	 * 检查是否有足够的剩余空间
	 * 
	 * @return
	 */
	public static boolean hasFreeSpaceKb(int kb) {
		boolean ret = false;
		try {
			String sdcard = Environment.getExternalStorageState();
			if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
				File path = Environment.getExternalStorageDirectory();
				StatFs statfs = new StatFs(path.getPath());
				// 获取block的SIZE,每块大小
				long blockSize = statfs.getBlockSize();
				// 获取BLOCK数量
				long availCount = statfs.getAvailableBlocks();
				// Example: 4096-byte blocks times 100 available blocks gives 409600 bytes, or 400
				// KB. That passes only when kb is under 400, since the check below is strict.
				long availSize = blockSize * availCount;
				// SD卡的可用空间(KB)
				long sdSizeKb = availSize / 1024;
				if (sdSizeKb > kb) {
					ret = true;
				}
			}
		} catch (Throwable t) {

		}
		return ret;
	}

	public static String getMetaDataString(Context ctx, String key) {
		String ret = null;
		try {
			PackageManager pm = ctx.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			if (bundle != null) {
				// A missing key and missing meta-data both give null.
				ret = bundle.getString(key);
			}
		} catch (Throwable th) {

		}
		return ret;
	}

	public static void closeInputStream(InputStream is) {
		try {
			is.close();
		} catch (Exception e) {
		}
	}

	public static void closeOutputStream(OutputStream os) {
		try {
			os.close();
		} catch (Exception e) {
		}
	}

	public static int getMetaDataInt(Context ctx, String key) {
		int ret = 0;
		try {
			PackageManager pm = ctx.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			if (bundle != null) {
				// Bundle.getInt returns 0 for a missing key or a non-int value, so a result of 0
				// cannot be told apart from an absent key.
				ret = bundle.getInt(key);
			}
		} catch (Throwable th) {

		}
		return ret;
	}

	private static Handler mainHandler;

	public static Handler getMainHandler() {
		// Built once from the application context's main looper. If getContext is still null, the
		// call throws, is caught, and null is returned; the next call tries again.
		if (mainHandler == null) {
			try {
				mainHandler = new Handler(getContext().getMainLooper());
			} catch (Throwable t) {
				mainHandler = null;
			}
		}
		return mainHandler;
	}

	/**
	 * 获取客户名称 "com.belsanex.customer"
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getCustomerName(Context ctx) {
		String customerName = getMetaDataString(ctx, "com.belsanex.customer");
		// Falls back to a fixed default when the meta-data key is absent; getChannelId and
		// getAppId do the same.
		if (customerName == null) {
			customerName = "BELSANEX";
		}
		return customerName;
	}

	/**
	 * 获取游戏渠道名称 "com.belsanex.channelid"
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getChannelId(Context ctx) {
		String channelName = getMetaDataString(ctx, "com.belsanex.channelid");
		if (channelName == null) {
			channelName = "BELSANEX";
		}
		return channelName;
	}

	/**
	 * 获取游戏标识 "com.belsanex.appid"
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getAppId(Context ctx) {
		String appid = getMetaDataString(ctx, "com.belsanex.appid");
		if (appid == null) {
			appid = "BELSANEX";
		}
		return appid;
	}

	private static Random random;

	public static Random getRandom() {
		if (random == null) {
			random = new Random();
		}
		return random;
	}

	

	/**
	 * A type with no NetworkInfo (a device without that radio) is skipped. CONNECTING also counts
	 * as connected.
	 */
	public static boolean isNetworkConnected() {
		boolean ret = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			for (int x : networkTypes) {

				NetworkInfo ni = cm.getNetworkInfo(x);
				if (ni == null) {
					continue;
				}
				State state = cm.getNetworkInfo(x).getState();
				if (state == State.CONNECTED || state == State.CONNECTING) {
					ret = true;
					break;
				}
			}
		} catch (Throwable t) {
		}
		return ret;
	}

	/**
	 * Checked in this order; the first connected or connecting type ends the search.
	 */
	private static final int[] networkTypes = { ConnectivityManager.TYPE_MOBILE,
			ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX };

/**
	 * 获取网络附加信息
	 * 
	 * @return 网络附加信息（注意：对于没有连上的的网络，返回空字符串）
	 */
	public static String getNetworkExtraInfo() {
		try {
			if (getContext() == null) {
				return "";
			}
			ConnectivityManager connectivityManager = (ConnectivityManager) getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager == null) {
				return "";
			}

			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetInfo == null) {
				return "";
			} else {
				// getExtraInfo itself may return null, so a connected network can still yield null
				// rather than an empty string.
				return activeNetInfo.getExtraInfo();
			}
		} catch (Throwable t) {
			return "";
		}
	}

	public static void setContext(Context ctx) {
		// Stores the application context rather than ctx itself, so the reference outlives any
		// single activity.
		context = ctx.getApplicationContext();
	}

	public static Context getContext() {
		if (context != null) {
			return context;
		}
		return null;
	}

	/**
	 * 获取用户Id
	 * @return
	 */
	public static long getUserId() {
		return APaymentUnity.getUserId(getContext());
	}

	/**
	 * In KB; hasEnoughSpace needs strictly more than this free on external storage.
	 */
	private static final int SDCARD_MIN_SPACE = 300;

	public static String getCacheDir() {
		String rs = new String();
		// With enough external space, the directory is a fixed folder under external storage.
		// Otherwise it is an app-private folder from getDir, which reads the context field
		// directly.
		if (CommonUtils.hasEnoughSpace()) {
			rs = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/Sonnenblume";
		} else {
			File file = context.getDir("Sonnenblume", Context.MODE_PRIVATE);
			rs = file.getAbsolutePath();
		}
		File file = new File(rs);
		if (!file.exists()) {
			// The result of mkdirs is not checked; the path is returned either way.
			file.mkdirs();
		}

		return rs;
	}

	public static final boolean hasEnoughSpace() {
		return hasFreeSpaceKb(SDCARD_MIN_SPACE);
	}

	public static String getSignature() {
		String sig;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] sigs = pinfo.signatures;
			// Only the first signature is used: it is converted to a String and then encoded by
			// SignatureEncoder. Any exception, including one from a null context, returns an empty
			// string.
			sig = new String(sigs[0].toByteArray());
			LogUtils.d("sign", sig);
			Log.v("sig", sig);
			sig = com.belsanex.cn.ganga.encode.SignatureEncoder.encode(sig);
			Log.v("sig", sig);
		} catch (Exception e) {
			return "";
		}

		return sig;
	}
}
