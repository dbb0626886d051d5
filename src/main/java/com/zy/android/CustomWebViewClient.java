/*
 * Adapts WebView navigation events to a WebViewListener. Each callback logs under the WebLog tag
 * and forwards its arguments to the listener, and the base WebViewClient behaviour is still
 * invoked. The listener is dereferenced without a null check, so setListener must run before the
 * client is attached to a WebView.
 */
package com.zy.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebViewClient extends WebViewClient {
    private ProgressDialog progressDialog;
    private WebViewListener listener;
    @SuppressWarnings("unused")
    private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadResource(WebView webView, String resUrl) {
    	
        Log.i("WebLog", "onLoadResource>>>>>>>>>>>>>>>" + resUrl);
        listener.onLoadResourceListener(resUrl);
        super.onLoadResource(webView, resUrl);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        Log.i("WebLog", "onPageFinished>>>>>>>>>>>>>>>" + url);
        listener.onPageFinishedListener(url);
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        Log.i("WebLog", "onPageStarted>>>>>>>>>>>>>>>" + url);
        listener.onPageStartedListener(url, favicon);
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        // The base call runs before the listener here, whereas the other forwarding callbacks
        // notify the listener first.
        super.onReceivedError(view, errorCode, description, failingUrl);
        listener.onReceivedErrorListener(errorCode, description, failingUrl);
    }

    /**
     * Only logs the key code and leaves the decision to the base class; the listener is not told
     * about key events.
     */
    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent mKeyEvent) {
        Log.i("WebLog", "shouldOverrideKeyEvent>>>>>>>>>>>>>>>"
                + mKeyEvent.getKeyCode());
        return super.shouldOverrideKeyEvent(webView, mKeyEvent);
    }

    /**
     * Returning true tells the WebView not to load the URL itself, so the page changes only if
     * shouldOverrideUrlLoadingListener loads it.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        super.shouldOverrideUrlLoading(webView, url);
        if (progressDialog != null)
            progressDialog.show();
        Log.i("WebLog", "shouldOverrideUrlLoading>>>>>>>>>>>>>>>" + url);
        listener.shouldOverrideUrlLoadingListener(url);
        return true;
    }

}
