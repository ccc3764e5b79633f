/*
 * Wraps a failed request as a checked exception that can carry the Retrofit response, an HTTP
 * status code, a cancel flag and a network time. The status code is fixed at construction. It is
 * NO_HTTP_STATUS unless it comes from a Response or is given explicitly, and the cancel flag is
 * set only by the constructors that take isCancel.
 */
package com.zendavel.mobile.qumagie.network;

import retrofit2.Response;

public class ApiErrorException extends Exception {
    /**
     * Sentinel status for errors that have no HTTP status, such as those built only from a message
     * or a bare cause.
     */
    public static final int NO_HTTP_STATUS = -1;
    public final Response networkResponse;
    private long networkTimeMs;
    private boolean mCancelled = false;
    private final int httpStatusCode;

    public ApiErrorException() {
        networkResponse = null;
        httpStatusCode = NO_HTTP_STATUS;
    }

    public ApiErrorException(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
        httpStatusCode = NO_HTTP_STATUS;
    }

    public ApiErrorException(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        networkResponse = null;
        httpStatusCode = NO_HTTP_STATUS;
    }

    public ApiErrorException(Throwable cause) {
        super(cause);
        networkResponse = null;
        httpStatusCode = NO_HTTP_STATUS;
    }

    public ApiErrorException(Response response) {
        networkResponse = response;
        // A null response gives NO_HTTP_STATUS rather than a NullPointerException, and a response
        // with code 404 gives 404.
        this.httpStatusCode = response != null ? response.code() : NO_HTTP_STATUS;
    }

    public ApiErrorException(Throwable cause, boolean isCancel) {
        super(cause);
        networkResponse = null;
        httpStatusCode = NO_HTTP_STATUS;
        mCancelled = isCancel;
    }

    public ApiErrorException(Throwable cause, int httpStatusCode) {
        this(cause, httpStatusCode, false);
    }

    public ApiErrorException(Throwable cause, int httpStatusCode, boolean isCancel) {
        super(cause);
        networkResponse = null;
        this.httpStatusCode = httpStatusCode;
        mCancelled = isCancel;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }

    public boolean isCancelled() {
        return mCancelled;
    }
}
