package com.zendavel.qdk.qtshttp.exception;

/**
 * The station (app) asked for is not enabled on the NAS.
 */
public class QtsHttpStationNotEnabledException extends QtsHttpException
{
}
