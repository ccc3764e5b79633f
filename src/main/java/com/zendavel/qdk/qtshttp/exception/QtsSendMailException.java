package com.zendavel.qdk.qtshttp.exception;

/**
 * The NAS could not send the mail.
 */
public class QtsSendMailException extends QtsHttpException
{
}
