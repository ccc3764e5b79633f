package com.zendavel.qdk.qtshttp.exception.Qmail;

import com.zendavel.qdk.qtshttp.exception.QtsHttpException;

/**
 * The mail account asked for is not on the NAS.
 */
public class QtsMailAccountNotFoundException extends QtsHttpException
{
}
