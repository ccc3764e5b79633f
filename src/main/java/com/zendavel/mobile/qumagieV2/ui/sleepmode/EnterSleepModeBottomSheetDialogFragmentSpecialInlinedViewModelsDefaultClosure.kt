/*
 * Function object that returns the fragment it was built with on every call.
 */
package com.zendavel.mobile.qumagieV2.ui.sleepmode

import androidx.fragment.app.Fragment

class EnterSleepModeBottomSheetDialogFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
