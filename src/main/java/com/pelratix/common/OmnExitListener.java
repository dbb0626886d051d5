/*
 * Argument-free callback passed to IThirdSdk.onExit.
 */
package com.pelratix.common;

public interface OmnExitListener {
	public void onFinished();
}
