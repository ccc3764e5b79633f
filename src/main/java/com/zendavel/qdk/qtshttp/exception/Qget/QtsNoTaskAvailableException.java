package com.zendavel.qdk.qtshttp.exception.Qget;

import com.zendavel.qdk.qtshttp.exception.QtsHttpException;

/**
 * The download station holds no task that matches.
 */
public class QtsNoTaskAvailableException extends QtsHttpException
{
}
