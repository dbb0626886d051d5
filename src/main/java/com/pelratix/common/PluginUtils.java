/*
 * Loads a Map of named values from a serialized asset into a static field, then answers lookups
 * from it. loadPluginData must run first.
 */
package com.pelratix.common;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Map;

public final class PluginUtils {
	private static Map pluginMap = null;
	
	public static String getPluginClassName() {
		return "com.fennoto.plugin.HLSdk";
	}
	
	/**
	 * Throws while the map is null. A missing key returns null, and a non-String value makes the
	 * cast throw ClassCastException.
	 */
	public static String getPluginValue(String name) {
		if(pluginMap == null) throw new RuntimeException("LoadPlugin failure.");
		return (String) pluginMap.get(name);
	}
	
	/**
	 * Any read or cast failure is logged and swallowed, which leaves pluginMap as it was: null on
	 * a first call.
	 */
	public static void loadPluginData(Activity activity) {
		ObjectInputStream ois = null;
		InputStream is = null;
		try {
			is = activity.getAssets().open("shzy_data.dat");
			ois = new ObjectInputStream(is);
			pluginMap = (Map) ois.readObject();
			Log.i("PluginUtils", String.valueOf(pluginMap == null));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("PluginUtils", "", e);
		}finally{
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
