package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Class that returns the default [ViewModelProvider.Factory] of the fragment's activity.
 */
class QuMagieSmartSearchFragmentSpecialInlinedActivityViewModelsDefaultClosure3(
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {
    /**
     * Throws through requireActivity if the fragment is not attached to an activity.
     */
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
