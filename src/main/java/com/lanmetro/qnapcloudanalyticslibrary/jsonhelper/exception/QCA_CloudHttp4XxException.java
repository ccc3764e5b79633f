/*
 * Checked subtype of QCA_CloudBaseException, created with no message or cause.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.exception;

public class QCA_CloudHttp4XxException extends QCA_CloudBaseException{

    public QCA_CloudHttp4XxException(){
        super();
    }
}
