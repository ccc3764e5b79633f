/*
 * Supplies the activity-level ViewModelProvider.Factory for the given fragment, reading it from
 * the hosting activity each time it is invoked.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * activityViewModels 用，使用Activity層級的ViewModelFactory
 */
class QBUNasInitSummaryFragmentSpecialInlinedActivityViewModelsDefaultClosure3(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    /**
     * Calling requireActivity before the fragment is attached throws IllegalStateException, so
     * invoke only while the fragment has an activity.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
