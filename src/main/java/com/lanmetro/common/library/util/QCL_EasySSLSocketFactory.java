package com.lanmetro.common.library.util;

import android.content.Context;

import com.lanmetro.util.HttpRequestSSLUtil;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * HTTPS sockets for the legacy HTTP client that accept the NAS's own (often self-signed)
 * certificate the way HttpRequestSSLUtil judges it for the given server.
 */
public class QCL_EasySSLSocketFactory extends SSLSocketFactory {
    public QCL_EasySSLSocketFactory(Context context, String serverId) {
        super(sslContext(context, serverId), ALLOW_ALL_HOSTNAME_VERIFIER);
    }

    private static SSLContext sslContext(Context context, String serverId) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new HttpRequestSSLUtil(context, serverId)}, new SecureRandom());
            return sslContext;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
