package com.zendavel.qdk.qtshttp.exception;

/**
 * The NAS refused the user name or password.
 */
public class QtsHttpWrongPasswordException extends QtsHttpException
{
}
