package com.zendavel.qdk.qtshttp.exception;

/**
 * Extends Exception directly, not QtsHttpException, so catches of QtsHttpException miss this one.
 */
public class QtsHttpTaskFailedException extends Exception
{
    /**
     * Instantiates a new Qts http task failed exception.
     */
    public QtsHttpTaskFailedException() {
    }

    /**
     * Instantiates a new Qts http task failed exception.
     *
     * @param message the message
     */
    public QtsHttpTaskFailedException(String message) {
        super(message);
    }
}
