/*
 * Checked base exception that most exceptions in this package extend; the message is optional.
 */
package com.zendavel.qdk.qtshttp.exception;

public class QtsHttpException extends Exception
{
    public QtsHttpException() {
    }

    public QtsHttpException(String message) {
        super(message);
    }
}
