/*
 * Returns the fragment it was built with on every call, so it acts as a fixed producer of that
 * fragment.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import androidx.fragment.app.Fragment

class QuMagieAlbumAddFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
