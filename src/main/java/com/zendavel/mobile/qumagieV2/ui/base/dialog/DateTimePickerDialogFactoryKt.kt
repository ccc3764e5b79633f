/*
 * Converts a PickerSelection to epoch milliseconds in the default time zone, with milliseconds
 * left at zero.
 */
package com.zendavel.mobile.qumagieV2.ui.base.dialog

import java.util.GregorianCalendar

fun PickerSelection.toTimeMillis(): Long {
    return GregorianCalendar(year, month, day, hour, minute, second).timeInMillis
}
