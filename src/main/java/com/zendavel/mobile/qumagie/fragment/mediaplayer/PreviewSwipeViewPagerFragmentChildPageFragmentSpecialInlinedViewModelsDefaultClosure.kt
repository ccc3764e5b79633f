/*
 * Supplies the fragment itself as the producer of its view model owner.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import androidx.fragment.app.Fragment

class PreviewSwipeViewPagerFragmentChildPageFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
