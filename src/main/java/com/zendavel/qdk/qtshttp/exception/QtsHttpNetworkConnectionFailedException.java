package com.zendavel.qdk.qtshttp.exception;

/**
 * The connection to the NAS could not be made.
 */
public class QtsHttpNetworkConnectionFailedException extends QtsHttpException
{
}
