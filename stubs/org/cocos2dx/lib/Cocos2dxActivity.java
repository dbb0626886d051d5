/* Stand-in for the Cocos2d-x engine, Java side (org.cocos2dx.lib): only what this project calls. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.FrameLayout;

/**
 * Shows the view from onCreateView() and runs GL work on a thread of its own, named GLThread.
 */
public abstract class Cocos2dxActivity extends Activity {
	private static Context sContext;
	private static Handler sGLHandler;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		FrameLayout frame = new FrameLayout(this);
		frame.addView(onCreateView());
		setContentView(frame);
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	/**
	 * Cocos2d-x queues this on the GL renderer's thread; here, a HandlerThread.
	 */
	public void runOnGLThread(Runnable runnable) {
		synchronized (Cocos2dxActivity.class) {
			if (sGLHandler == null) {
				HandlerThread thread = new HandlerThread("GLThread");
				thread.start();
				sGLHandler = new Handler(thread.getLooper());
			}
		}
		sGLHandler.post(runnable);
	}
}
