/*
 * One chosen date and time; month is 0-based and the time defaults to midnight.
 */
package com.zendavel.mobile.qumagieV2.ui.base.dialog

data class PickerSelection(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int = 0,
    val minute: Int = 0,
    val second: Int = 0
)
