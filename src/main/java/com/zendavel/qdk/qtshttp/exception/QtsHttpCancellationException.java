package com.zendavel.qdk.qtshttp.exception;

/**
 * The request was cancelled through its QtsHttpCancelController before it finished.
 */
public class QtsHttpCancellationException extends QtsHttpException
{
}
