/*
 * Adds cookies to QtsHttpResponse, grouped in a map from string keys to cookie lists. The content
 * type is empty through the two-argument super constructor. The constructor replaces the default
 * empty map with the one passed in, even a null one, and logs it.
 */
package com.zendavel.qdk.qtshttp;

import com.lanmetro.debugtools.DebugLog;

import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;

public class QtsHttpResponseHasCookie extends QtsHttpResponse {
    private HashMap<String, List<Cookie>> cookies = new HashMap<>();

    public QtsHttpResponseHasCookie(int _code, String _content, HashMap<String, List<Cookie>> _cookies) {
        super(_code, _content);
        cookies = _cookies;

        DebugLog.log("QtsHttpResponseHasCookie cookies = " + cookies);
    }

    public HashMap<String, List<Cookie>> getCookies() {
        return cookies;
    }

    public void setCookies(HashMap<String, List<Cookie>> cookies) {
        this.cookies = cookies;
    }
}
