/*
 * Returns the fragment it was built with on every call, as a no-argument function.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask.info

import androidx.fragment.app.Fragment

class TransferTaskInfoFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke() = fragment
}
