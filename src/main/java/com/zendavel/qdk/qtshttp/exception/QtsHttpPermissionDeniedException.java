package com.zendavel.qdk.qtshttp.exception;

/**
 * The NAS refused the request for the logged-in user.
 */
public class QtsHttpPermissionDeniedException extends QtsHttpException
{
}
