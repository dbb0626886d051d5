/*
 * Constants for the "code" value that HttpPostThread reports and for screen orientation flags.
 */
package com.pelratix.common;

public class HandleTag {

	/**
	 * 标识网络请求成功
	 */
	public static final int SDK_NET_OK = 1;
	
	/**
	 * 标识网络请求失败
	 */
	public static final int SDK_NET_ERROR = 0;
	/**
	 * false---竖屏
	 * true---横屏
	 */
	public static final boolean SDK_SCENE_PORTRAIT = false;
	public static final boolean SDK_SCENE_LANDSCAPE = true;
}
