/*
 * Returns the hosting activity's default view model factory and must run while attached, since
 * requireActivity throws otherwise.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class QuMagiePhotoFragmentV3SpecialInlinedActivityViewModelsDefaultClosure3(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
