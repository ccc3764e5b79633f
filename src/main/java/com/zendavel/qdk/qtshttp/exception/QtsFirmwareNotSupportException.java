/*
 * Checked exception with no state that extends Exception directly, outside the QtsHttpException
 * family.
 */
package com.zendavel.qdk.qtshttp.exception;

public class QtsFirmwareNotSupportException extends Exception
{
}
