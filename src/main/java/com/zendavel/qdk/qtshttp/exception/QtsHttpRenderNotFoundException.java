package com.zendavel.qdk.qtshttp.exception;

/**
 * The requested media renderer is not in the NAS render list.
 */
public class QtsHttpRenderNotFoundException extends QtsHttpException
{
}
