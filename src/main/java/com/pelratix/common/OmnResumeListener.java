/*
 * Argument-free callback passed to IThirdSdk.onResume.
 */
package com.pelratix.common;

public interface OmnResumeListener {
	public void onFinished();
}
