/*
 * Returns the host Activity's default ViewModel factory, which pairs with the Activity store
 * supplier so that ViewModels are created with Activity-level defaults.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Returns the activityViewModels factory
 */
class QBUNasInitBasicSettingFragmentSpecialInlinedActivityViewModelsDefaultClosure3(
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
