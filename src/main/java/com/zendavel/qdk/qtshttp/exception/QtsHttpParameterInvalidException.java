package com.zendavel.qdk.qtshttp.exception;

/**
 * A required argument was null, empty or out of range.
 */
public class QtsHttpParameterInvalidException extends QtsHttpException
{
}
