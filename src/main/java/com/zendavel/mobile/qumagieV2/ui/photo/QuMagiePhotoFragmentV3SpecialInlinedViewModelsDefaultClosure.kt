/*
 * Returns the fragment itself as the default view model store owner.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import androidx.fragment.app.Fragment

class QuMagiePhotoFragmentV3SpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
