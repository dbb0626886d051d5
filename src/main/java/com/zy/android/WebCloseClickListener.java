/*
 * Close button that takes the callback registered under the activity's id out of the registry,
 * reports the quick-pay flow finished to it, and then closes the activity.
 */
package com.zy.android;

import android.view.View;

// 关闭按钮的点击事件
class WebCloseClickListener implements View.OnClickListener {
	final WebActivity activity;
	WebCloseClickListener(WebActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		CallbackRegistry.unregister(activity.callbackId).onFinished(HLTag.SDK_PAY_QUICK, "快捷支付");
		activity.finish();
	}
}
