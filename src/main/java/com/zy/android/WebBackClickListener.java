/*
 * Back button for the web page. It steps back through the WebView history, and only when no
 * earlier page remains does it report the quick-pay flow finished to the registered callback and
 * close the activity.
 */
package com.zy.android;

import android.view.View;
import android.webkit.WebView;

class WebBackClickListener implements View.OnClickListener {
final WebActivity activity;
private final WebView webView;

WebBackClickListener(WebActivity activity,WebView webView) {
	this.activity = activity;
	this.webView=webView;
}
@Override
public void onClick(View v) {
	if(webView.canGoBack()){
		webView.goBack();
	}else{
		CallbackRegistry.unregister(activity.callbackId).onFinished(HLTag.SDK_PAY_QUICK,"快捷支付");
		activity.finish();
	}
}
}
