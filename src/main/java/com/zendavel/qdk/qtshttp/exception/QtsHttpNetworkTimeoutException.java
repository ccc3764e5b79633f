package com.zendavel.qdk.qtshttp.exception;

/**
 * The NAS did not answer within the connection or read timeout.
 */
public class QtsHttpNetworkTimeoutException extends QtsHttpException
{
}
