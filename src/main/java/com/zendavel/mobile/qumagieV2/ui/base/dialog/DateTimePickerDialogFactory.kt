/*
 * Builds an AlertDialog holding a date picker and a 24-hour time picker, seeded from a
 * PickerSelection. A state capture closure reads the widgets' live values. The positive button
 * passes that capture's result to onConfirm, and the dialog is returned together with the capture
 * so a holder can read the current selection. selectionOf turns a formatted string, or nothing,
 * into the selection used to seed it.
 */
package com.zendavel.mobile.qumagieV2.ui.base.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.lanmetro.base.ui.widget.timepicker.QBU_24HourTimePicker
import java.util.Calendar

object DateTimePickerDialogFactory {

    /**
     * Builds the date-time picker dialog. The returned [RotationRebuildDialogHolder.Built]
     * carries a state capture that reads the widgets' current values.
     */
    fun create(
        context: Context,
        initial: PickerSelection,
        onConfirm: (PickerSelection) -> Unit
    ): RotationRebuildDialogHolder.Built<PickerSelection> {
        // Inflated without a parent, so the root's layout params are dropped; the view is attached
        // later through setView.
        val view = LayoutInflater.from(context).inflate(R.layout.date_time_picker_dialog, null)

        val datePicker = view.findViewById<DatePicker>(R.id.date_picker)
        val timePicker: QBU_24HourTimePicker =
            view.findViewById(com.zendavel.media.R.id.qbu_time_picker)

        // The month is passed unchanged and is treated as 0-based, like Calendar.MONTH.
        datePicker.updateDate(initial.year, initial.month, initial.day)
        timePicker.hour = initial.hour
        timePicker.minute = initial.minute
        timePicker.second = initial.second

        // Reads the widgets' current values each time it is called.
        val stateCapture = RotationRebuildDialogHolder.StateCapture {
            PickerSelection(
                year = datePicker.year,
                month = datePicker.month,
                day = datePicker.dayOfMonth,
                hour = timePicker.hour,
                minute = timePicker.minute,
                second = timePicker.second
            )
        }

        val dialog = AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setPositiveButton(com.zendavel.qtshttp.R.string.ok) { dialog, _ ->
                onConfirm(stateCapture.capture())
                dialog.dismiss()
            }
            .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create()

        // Match the dialog width to the date picker once shown.
        dialog.setOnShowListener {
            // If there is no window, the default width is kept.
            val window = dialog.window ?: return@setOnShowListener
            val layoutParams = WindowManager.LayoutParams()
            // Copying the existing attributes first means only the width changes. The picker's
            // width is read here because it is measured only after the dialog is shown.
            layoutParams.copyFrom(window.attributes)
            layoutParams.width = datePicker.width
            window.attributes = layoutParams
        }

        dialog.setView(view)

        return RotationRebuildDialogHolder.Built(dialog, stateCapture)
    }

    /**
     * Parse a formatted date-time string into a [PickerSelection].
     * Returns a today-selection if [formatTime] is null or empty.
     */
    fun selectionOf(formatTime: String?): PickerSelection {
        // A null or empty input gives today's date with time 00:00:00 from the defaults.
        if (formatTime.isNullOrEmpty()) {
            val now = Calendar.getInstance()
            return PickerSelection(
                year = now.get(Calendar.YEAR),
                month = now.get(Calendar.MONTH),
                day = now.get(Calendar.DAY_OF_MONTH)
            )
        }
        // The parsed fields map one to one, with min becoming minute and sec becoming second.
        val timeInfo = Utils.convertFormatDateToLong(formatTime)
        return PickerSelection(
            year = timeInfo.year,
            month = timeInfo.month,
            day = timeInfo.day,
            hour = timeInfo.hour,
            minute = timeInfo.min,
            second = timeInfo.sec
        )
    }

}
