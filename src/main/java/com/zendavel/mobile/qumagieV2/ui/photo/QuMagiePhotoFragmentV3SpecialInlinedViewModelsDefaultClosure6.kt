/*
 * Returns the fragment it was built with, unchanged, each time it is invoked.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import androidx.fragment.app.Fragment

class QuMagiePhotoFragmentV3SpecialInlinedViewModelsDefaultClosure6(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
