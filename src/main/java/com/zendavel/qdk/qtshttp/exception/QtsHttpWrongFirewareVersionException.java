package com.zendavel.qdk.qtshttp.exception;

/**
 * The NAS firmware is too old for the request.
 */
public class QtsHttpWrongFirewareVersionException extends QtsHttpException
{
}
