/*
 * Checks HTTPS host names by handing every check to the platform default verifier.
 */
package com.prisavex.awe.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DelegatingHostnameVerifier implements HostnameVerifier {
  @Override
  public final boolean verify(String hostname, SSLSession sslSession) {
    // The default is fetched again on every call, so a later replacement of the default applies
    // here too.
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
  }
}
