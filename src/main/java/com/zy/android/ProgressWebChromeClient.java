/*
 * Drives a waiting indicator from WebView load progress: progress 0 calls showWaiting, and 100
 * calls hideWaiting and makes the WebView visible.
 */
package com.zy.android;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressWebChromeClient extends WebChromeClient {

    @SuppressWarnings("unused")
    private ProgressBar progressBar;
    private WaitingDialog listener;
    @SuppressWarnings("unused")
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(WaitingDialog listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // listener is used here without a null check, so setListener must be called before any
        // page load starts.
        if (progress == 0)
            listener.showWaiting();
        super.onProgressChanged(webView, progress);
        if (progress == 100) {
            if (listener != null) {
                listener.hideWaiting();
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            }
            // Whatever the progressBar branch did, the WebView ends visible once loading
            // completes.
            webView.setVisibility(View.VISIBLE);
        }
    }
}
