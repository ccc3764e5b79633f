/*
 * Supplies the fragment it was built with, unchanged, each time it is invoked.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import androidx.fragment.app.Fragment

class ChromeCastViewPagerFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
