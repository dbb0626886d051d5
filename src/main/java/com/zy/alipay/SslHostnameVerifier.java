/*
 * Hostname check that hands every call to HttpsURLConnection's default verifier and keeps the
 * NetworkConfig it was built with in owner.
 */
package com.zy.alipay;

import com.zy.android.NetworkConfig;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class SslHostnameVerifier implements HostnameVerifier {

    SslHostnameVerifier(NetworkConfig sslconfig) {
        super();
        owner = sslconfig;
    }

    @Override
    public boolean verify(String s, SSLSession sslsession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslsession);
    }

    final NetworkConfig owner;
}
