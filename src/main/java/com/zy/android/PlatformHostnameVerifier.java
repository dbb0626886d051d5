/*
 * A hostname verifier that defers every check to the default captured at construction.
 * NetworkConfig installs it as the new default, so each NetworkConfig created wraps the one before
 * it.
 */
package com.zy.android;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class PlatformHostnameVerifier implements HostnameVerifier {
    final NetworkConfig owner;
    // the verifier that was the default before this one was installed
    private final HostnameVerifier delegate;

    PlatformHostnameVerifier(NetworkConfig owner) {
        this.owner = owner;
        this.delegate = HttpsURLConnection.getDefaultHostnameVerifier();
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return delegate.verify(hostname, session);
    }
}
