/*
 * Bridges the time dialog's cancel event to the suspended time pick. Cancelling the dialog cancels
 * the waiting continuation, so no time value is returned.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import android.content.DialogInterface
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CancellableContinuation

internal class QBUNasInitSummaryFragmentNasInitSummaryFragmentVMPickTimeSystemClosure2x1(
        private val cont: CancellableContinuation<Pair<Int, Int>>
    ) : DialogInterface.OnCancelListener {
        override fun onCancel(di: DialogInterface?) {
            // A continuation that was already resumed or cancelled is left untouched.
            if (cont.isActive) cont.cancel(CancellationException("User cancelled"))
        }
    }
