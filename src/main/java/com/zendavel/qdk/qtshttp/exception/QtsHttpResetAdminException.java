/*
 * Exception holding one int, resetMethod, copied from the constructor argument; the field is
 * public and has no getter.
 */
package com.zendavel.qdk.qtshttp.exception;

public class QtsHttpResetAdminException extends QtsHttpException {
    public int resetMethod;

    public QtsHttpResetAdminException(int scanQrcode){
        this.resetMethod = scanQrcode;
    }
}
