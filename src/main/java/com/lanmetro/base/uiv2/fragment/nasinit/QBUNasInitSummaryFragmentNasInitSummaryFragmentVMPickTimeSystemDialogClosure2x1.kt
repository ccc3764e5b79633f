/*
 * Turns the dialog's chosen hour and minute into the result of the suspended time pick, resuming
 * the waiting continuation with that pair.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import android.app.TimePickerDialog
import android.widget.TimePicker
import kotlinx.coroutines.CancellableContinuation

internal class QBUNasInitSummaryFragmentNasInitSummaryFragmentVMPickTimeSystemDialogClosure2x1(
        private val cont: CancellableContinuation<Pair<Int, Int>>
    ) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(picker: TimePicker?, hour: Int, minute: Int) {
        // The guard prevents resuming a continuation that is already cancelled or completed.
        if (cont.isActive)
            cont.resume(hour to minute, PickTimeCancellationHandler)
    }
}
