/*
 * Payment callback for IThirdSdk.pay. Codes 0 to 6 are declared here for ret, and info carries the
 * accompanying text.
 */
package com.pelratix.common;

public interface OmnPayListener {
	public static final int FAIL = 0;
	public static final int SUCCESS = 1;
	public static final int CANCEL = 2;
	public static final int QUICK = 3;
	public static final int EXIT = 4;
	public static final int ERROR = 5;
	public static final int PAYING = 6;
	
	public void onFinished(int ret, String info);
}
