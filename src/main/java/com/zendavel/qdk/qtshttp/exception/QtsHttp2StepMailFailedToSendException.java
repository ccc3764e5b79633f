package com.zendavel.qdk.qtshttp.exception;

/**
 * The NAS could not send the two-step verification mail.
 */
public class QtsHttp2StepMailFailedToSendException extends QtsHttpException
{
}
