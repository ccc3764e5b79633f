package com.lanmetro.common.library.util;

import com.lanmetro.debugtools.DebugLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Plain GET requests. */
public class QCL_HttpRequestUtil {
    private static final int TIMEOUT_MS = 30000;

    /** The response body of a GET; "" when the request fails. */
    public static String getURLResponse(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            DebugLog.log(e);
            return "";
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
