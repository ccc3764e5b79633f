/*
 * Subtype of QtsHttpException that carries nothing beyond its type.
 */
package com.zendavel.qdk.qtshttp.exception;

public class QtsHttpNotAuthorizedException extends QtsHttpException
{
}
