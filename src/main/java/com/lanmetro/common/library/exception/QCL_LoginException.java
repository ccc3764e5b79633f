/*
 * Checked exception carrying two ints. Its message joins them, so error 5 and result 2 give "login
 * failed: error 5, result 2".
 */
package com.lanmetro.common.library.exception;

/** A failed login with the NAS: the login's error code and a result code telling why. */
public class QCL_LoginException extends Exception {
    /**
     * The result codes defined here run from 1 to 6. The constructor doesn't check that resultCode
     * is one of them.
     */
    public static final int resultCodeParseServerInfoFail = 1;
    public static final int resultCodeServerBusy = 2;
    public static final int resultCodeServerMaintenance = 3;
    public static final int resultCodeQumagieNotInstalled = 4;
    public static final int resultCodeQumagieVersionOutOfData = 5;
    public static final int resultCodeQumagieWrongService = 6;

    private final int errorCode;
    private final int resultCode;

    public QCL_LoginException(int errorCode, int resultCode) {
        super("login failed: error " + errorCode + ", result " + resultCode);
        this.errorCode = errorCode;
        this.resultCode = resultCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
