package com.zendavel.qdk.qtshttp.exception;

/**
 * The NAS mail service is off, so no two-step verification mail can be sent.
 */
public class QtsHttp2StepMailFailedServiceDisabledException extends QtsHttpException
{
}
