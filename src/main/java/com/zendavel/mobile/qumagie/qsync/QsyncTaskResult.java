/*
 * Carries the outcome of one task: a `ReturnCode`, an optional object with extra detail, and an
 * optional exception. A new instance starts as `UNKNOWN` with both optional parts null. The
 * producer fills these in through the setters, and callers read them back through the getters.
 */
package com.zendavel.mobile.qumagie.qsync;

public class QsyncTaskResult
{
    /**
     * The trailing numbers are each constant's ordinal in declaration order. Inserting or
     * reordering constants shifts the ordinal of every constant after the change.
     */
    public enum ReturnCode
    {
        SUCCESS,                                    //0
        UNKNOWN,                                    //1
        FAILED,                                     //2
        CANCELED,                                   //3
        SKIPPED,                                    //4
        INVALID_PARAMETER,                          //5
        AUTHENTICATION_FAILED,                      //6
        CONNECT_FAILED,                             //7
        SOURCE_FILE_DELETED,                        //8
        FAILED_WIFI_ONLY,                           //9
        FAILED_PERMISSION_DENIED,                   //10
        EXCEPTION_THROWN,                           //11
        UPLOAD_PAUSED,                              //12
        FAILED_SSLCERTIFICATE,                      //13
        FAILED_TWOSTEP_VERIFY,                      //14
        AUTHFAILED_NOREMEMBER_PASSWORD,             //15
        FAILED_MODIFY_FOLDERNAME,                   //16
        FAILED_REMOTEFOLDER_PERMISSION_ERROR,       //17
        FAILED_NO_SYSTEM_PERMISSION,                //18
        FAILED_NO_NETWORK,                          //19
        FAILED_BATTERY_CHARGE_ONLY,                 //20
    }

    private ReturnCode mReturnCode;
    private Object mExtraInfo;
    private Exception mException;

    public QsyncTaskResult()
    {
        mReturnCode = ReturnCode.UNKNOWN;
        mExtraInfo = null;
        mException = null;
    }

    public ReturnCode getResult()
    {
        return mReturnCode;
    }

    /**
     * Accepts any constant, including null; nothing here checks the value.
     */
    public void setResult(ReturnCode errorCode)
    {
        mReturnCode = errorCode;
    }

    public Object getExtraInfo()
    {
        return mExtraInfo;
    }

    /**
     * Stored as a plain `Object`, so the reader must know the type to cast to.
     */
    public void setExtraInfo(Object object)
    {
        mExtraInfo = object;
    }

    public Exception getException() {
        return mException;
    }

    public void setException(Exception exception) {
        mException = exception;
    }
}
