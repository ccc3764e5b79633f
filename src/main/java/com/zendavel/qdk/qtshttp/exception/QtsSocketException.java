/*
 * Subtype of QtsHttpException, so handlers for QtsHttpException also catch it.
 */
package com.zendavel.qdk.qtshttp.exception;

public class QtsSocketException extends QtsHttpException
{
}
