/* Stand-in for the Cocos2d-x engine, Java side (org.cocos2dx.lib): only what this project calls. */
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceView;

/**
 * The game's surface. No renderer runs here: it stays black.
 */
public class Cocos2dxGLSurfaceView extends SurfaceView {

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
	}

	/** The engine picks its EGL config with these sizes; without a renderer they are not used. */
	public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
	}
}
