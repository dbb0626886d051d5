/* Stand-in for the Baidu game SDK (com.baidu.gamesdk, com.baidu.platformsdk): only what this project calls. */
package com.baidu.gamesdk;

import android.app.Activity;

/**
 * The pause ad page: after the game was stopped, the next resume shows it, and it closes at once.
 */
public class ActivityAdPage {
	public interface Listener {
		void onClose();
	}

	private final Listener listener;
	private boolean stopped;

	public ActivityAdPage(Activity activity, Listener listener) {
		this.listener = listener;
	}

	public void onStop() {
		stopped = true;
	}

	public void onResume() {
		if (stopped) {
			stopped = false;
			listener.onClose();
		}
	}
}
