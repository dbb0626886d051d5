/* Stand-in for the Baidu game SDK (com.baidu.gamesdk, com.baidu.platformsdk): only what this project calls. */
package com.baidu.gamesdk;

import android.app.Activity;

/** Counts the resumes and pauses it is told of. */
public class ActivityAnalytics {
	public int resumes;
	public int pauses;

	public ActivityAnalytics(Activity activity) {
	}

	public void onResume() {
		resumes++;
	}

	public void onPause() {
		pauses++;
	}
}
