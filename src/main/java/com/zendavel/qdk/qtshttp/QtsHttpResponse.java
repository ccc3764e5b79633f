/*
 * Carries the result of one request: a numeric code, the body text, the content type and a
 * redirect URL. Only the redirect URL has a setter. The two-argument constructor uses an empty
 * content type. setRequest may pass a null content type, because getContentType returns null when
 * the header is absent.
 */
package com.zendavel.qdk.qtshttp;

public class QtsHttpResponse {
    private int mResponseCode = 0;
    private String mContent = "";
    private String mContentType = "";
    private String mRedirectUrl = "";

    public QtsHttpResponse(int responseCode, String content, String contentType) {
        this.mResponseCode = responseCode;
        this.mContent = content;
        this.mContentType = contentType;
    }

    public QtsHttpResponse(int responseCode, String content) {
        this(responseCode, content, "");
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public String getContent() {
        return mContent;
    }

    public String getContentType() {
        return mContentType;
    }

    public String getRedirectUrl() {
        return mRedirectUrl;
    }

    public void setRedirectUrl(String mRedirectUrl) {
        this.mRedirectUrl = mRedirectUrl;
    }
}
