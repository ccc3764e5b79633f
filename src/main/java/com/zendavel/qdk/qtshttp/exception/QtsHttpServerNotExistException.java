package com.zendavel.qdk.qtshttp.exception;

/**
 * The host did not answer as a NAS (unknown host, refused connection or no NAS reply).
 */
public class QtsHttpServerNotExistException extends QtsHttpException
{
}
