/*
 * Checked exception type with no fields and only the implicit constructor.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.exception;

public class QCA_CloudBaseException extends Exception {
}
