package com.zendavel.mobile.qumagie.fragment.qumagie.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * A [Function0] used by the activityViewModels property delegate that returns the default
 * [ViewModelProvider.Factory] of the fragment's activity.
 */
class ActivityViewModelFactoryProducer(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    /**
     * Read lazily when invoked, so the fragment must be attached to an activity by then or
     * requireActivity() throws.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
