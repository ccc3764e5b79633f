/*
 * Mutable task result: a return code that reads UNKNOWN until setError is called, with an optional
 * extra object, exception and the affected file item.
 */
package com.zendavel.mobile.qumagie.service.autoupload;

import com.zendavel.mobile.qumagie.common.component.FileItem;

public class QfileTaskResult {

    /**
     * Repeats the codes of QphotoTaskResult.ReturnCode and adds cases for two-step verification,
     * missing remembered passwords, deleted source files, system limits, folder or system
     * permissions and no network.
     */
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
        FAILED_SSLCERTIFICATE,
        FAILED_TWOSTEP_VERIFY,
        AUTHFAILED_NOREMEMBER_PASSWORD,
        SOURCE_FILE_DELETED,
        OVER_SYSTEM_LIMIT,
        FAILED_REMOTEFOLDER_PERMISSION_ERROR,
        FAILED_NO_SYSTEM_PERMISSION,
        FAILED_NO_NETWORK
    }
    public FileItem mFileItem = null;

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
