package com.pelratix.common;

public interface OmnInitListener {
	public static final int OTHER = 0;
	public static final int NORMAL = 1;
	public static final int EXIT_GAME = 2;
	public static final int FAIL = 3;
	/**
	 * resultCode is expected to be one of OTHER, NORMAL, EXIT_GAME or FAIL.
	 */
	public void onFinished(int resultCode);
	public void onSwitchAccount();
}
