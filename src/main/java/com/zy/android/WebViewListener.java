/*
 * Callbacks that CustomWebViewClient forwards for each WebView event it receives, letting the
 * caller react to navigation, page start and finish, resource loads and load errors.
 */
package com.zy.android;

import android.graphics.Bitmap;

public interface WebViewListener {

    public void shouldOverrideUrlLoadingListener(String url);

    public void onPageStartedListener(String url, Bitmap favicon);

    public void onLoadResourceListener(String url);

    public void onPageFinishedListener(String url);
    
    public void onReceivedErrorListener(int errorCode, String description, String failingUrl);
}
