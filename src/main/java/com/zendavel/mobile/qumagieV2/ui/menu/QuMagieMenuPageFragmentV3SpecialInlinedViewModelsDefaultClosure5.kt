package com.zendavel.mobile.qumagieV2.ui.menu

import androidx.fragment.app.Fragment

// Uses the fragment itself as the owner
class QuMagieMenuPageFragmentV3SpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment
) : () -> Fragment {
    /**
     * Returned as the owner producer, so view models created through it are scoped to this
     * fragment.
     */
    override fun invoke(): Fragment = fragment
}
