/*
 * Login callback; the five constants here are the intended result codes, and info carries the text
 * detail.
 */
package com.pelratix.common;

public interface OmnLoginListener {
	public static final int FAIL = 0;
	public static final int SUCCESS = 1;
	public static final int CANCEL = 2;
	public static final int OTHER_ERROR = 3;
	public static final int ACTION = 4;
	
	public void onFinished(int resultCode, String info);
}
