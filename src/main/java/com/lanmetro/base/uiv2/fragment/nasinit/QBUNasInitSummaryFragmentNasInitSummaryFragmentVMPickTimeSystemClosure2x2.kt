/*
 * Cancels the suspended time pick when the dialog is dismissed. If a time was already set, the
 * continuation is no longer active and nothing happens.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import android.content.DialogInterface
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CancellableContinuation

internal class QBUNasInitSummaryFragmentNasInitSummaryFragmentVMPickTimeSystemClosure2x2(
        private val cont: CancellableContinuation<Pair<Int, Int>>
    ) : DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface?) {
            if (cont.isActive) cont.cancel(CancellationException("Dialog dismissed"))
        }
    }
