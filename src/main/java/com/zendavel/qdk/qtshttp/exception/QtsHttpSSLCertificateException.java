package com.zendavel.qdk.qtshttp.exception;

/**
 * The HTTPS certificate of the NAS was not accepted.
 */
public class QtsHttpSSLCertificateException extends QtsHttpException
{
}
