/*
 * Closes the time picker dialog whenever it is invoked, whether the cause is null or a throwable.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import android.app.TimePickerDialog

internal class QBUNasInitSummaryFragmentNasInitSummaryFragmentVMPickTimeSystemClosure2x3(
    private val dialog: TimePickerDialog,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        dialog.dismiss()
    }
}
