/*
 * Mutable result holder for a task: a return code that starts as UNKNOWN until setError is called,
 * plus an optional extra object, exception and file item.
 */
package com.zendavel.mobile.qumagie.service;

import com.zendavel.mobile.qumagie.common.component.FileItem;

public class QphotoTaskResult {

    public enum ReturnCode {
        SUCCESS,
        UNKNOWN,
        FAILED,
        CANCELED,
        SKIPPED,
        INVALIDPARAM,
        AUTHFAILED,
        CONNECTFAILED,
        EXCEPTIONTHROWN,
        INSUFFICIENTSPACE,
        FAILED_WIFI_ONLY,
        FAILED_PERMISSION_DENIED,
        FAILED_SSLCERTIFICATE
    }

    /**
     * Holds the IPv4 loopback address as a public constant.
     */
    public static final String TUTKaddr = "127.0.0.1";
    public FileItem mFileItem = null;

    /**
     * Stays UNKNOWN if the task never records an outcome, so an unset result cannot be mistaken
     * for SUCCESS.
     */
    private ReturnCode mReturnCode = ReturnCode.UNKNOWN;
    private Object mExtraInfo = null;
    private Exception mException = null;

    public ReturnCode getError()
    {
        return mReturnCode;
    }

    public void setError(ReturnCode code)
    {
        mReturnCode = code;
    }

    public Object getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(Object extraInfo) {
        mExtraInfo = extraInfo;
    }

    public Exception getException() {
        return mException;
    }

    public void setException(Exception exception) {
        mException = exception;
    }

}
