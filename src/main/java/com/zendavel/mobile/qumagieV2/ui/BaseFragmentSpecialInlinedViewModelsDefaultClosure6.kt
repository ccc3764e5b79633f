/*
 * Returns the fragment it was built with on every invoke.
 */
package com.zendavel.mobile.qumagieV2.ui

import androidx.fragment.app.Fragment

class BaseFragmentSpecialInlinedViewModelsDefaultClosure6(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
