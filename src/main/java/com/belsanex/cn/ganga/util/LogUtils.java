/*
 * Forwards the tag and message unchanged to Android's Log.d.
 */
package com.belsanex.cn.ganga.util;

import android.util.Log;

public final class LogUtils {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
