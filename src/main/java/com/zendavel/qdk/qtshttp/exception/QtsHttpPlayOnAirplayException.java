package com.zendavel.qdk.qtshttp.exception;

/**
 * Playing on an AirPlay device failed; the code is the result the NAS gave, or -1 when none.
 */
public class QtsHttpPlayOnAirplayException extends QtsHttpException
{
    private final int errorCode;

    public QtsHttpPlayOnAirplayException(int errorCode) {
        super("AirPlay play failed: " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
