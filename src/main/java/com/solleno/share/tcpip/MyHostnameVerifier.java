/*
 * Passes every hostname check to the default verifier of HttpsURLConnection and returns its answer
 * unchanged.
 */
package com.solleno.share.tcpip;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier  implements HostnameVerifier{
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // 交给系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
