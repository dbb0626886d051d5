package com.pelratix.common;

public interface OmnSwitchAccountListener {
	public static final int FAIL = 0;
	public static final int SUCCESS = 1;
	public static final int CANCEL = 2;
	/**
	 * resultCode is one of FAIL, SUCCESS or CANCEL.
	 */
	public void onFinished(int resultCode);
}
