/*
 * Holds a Context and, on construction, installs a process-wide default hostname verifier for
 * HttpsURLConnection that wraps whatever default was in place at that moment.
 */
package com.zy.android;

import android.content.Context;

import java.net.Proxy;

import javax.net.ssl.HttpsURLConnection;

public class NetworkConfig {
    Proxy proxy = null;
    Context context = null;

    private int connectTimeout = 30 * 1000;
    private int readTimeout = 30 * 1000;

    public NetworkConfig(Context context) {
        super();
        this.context = context;
        configureSsl();
    }

    private void configureSsl() {
        HttpsURLConnection.setDefaultHostnameVerifier(new PlatformHostnameVerifier(this));
    }

}
