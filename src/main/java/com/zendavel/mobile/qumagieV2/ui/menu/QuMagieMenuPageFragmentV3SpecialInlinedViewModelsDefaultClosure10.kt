/*
 * Supplies the same fragment it was constructed with on every call.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import androidx.fragment.app.Fragment

class QuMagieMenuPageFragmentV3SpecialInlinedViewModelsDefaultClosure10(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
