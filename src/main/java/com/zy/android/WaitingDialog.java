/*
 * Centred progress dialog that cannot be cancelled with back and shows a custom layout with an
 * animated image instead of the stock spinner. The animation field doubles as the shown flag, so
 * showWaiting acts only while hidden and hideWaiting only while shown.
 */
package com.zy.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

public class WaitingDialog extends ProgressDialog  {

	AnimationDrawable animation;
	public Context context;

	public WaitingDialog(Context context) {
		super(context, ResourceLookup.getResourceId(context, "style",
				"shzy_CustomProgressDialog"));
		this.context = context;
		this.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.getWindow().getAttributes().gravity = Gravity.CENTER;
		this.setIndeterminate(true);// 设置进度条是否为不明确
		this.setCancelable(false);// 设置进度条对话框是否可以按退回键取消
	}

	public void showWaiting() {
		if (animation == null) {
			this.show();
			// Set after show(), so this layout replaces the dialog's own content. The image's
			// background must be an AnimationDrawable for the cast below to work.
			this.setContentView(ResourceLookup.getResourceId(context, "layout",
					"shzy_sy_processdialog_base"));
			ImageView wait = (ImageView) this
					.findViewById(ResourceLookup.getResourceId(context, "id",
							"shzy_id_waittingImageView"));
			animation = (AnimationDrawable) wait.getBackground();
			animation.start();
		}
	}

	public void hideWaiting() {
		if (animation != null) {
			this.dismiss();
			animation.stop();
			animation = null;
		}
	}

}
