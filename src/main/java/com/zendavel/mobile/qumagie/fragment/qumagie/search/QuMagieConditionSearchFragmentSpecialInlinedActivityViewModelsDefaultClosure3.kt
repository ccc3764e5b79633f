/*
 * Returns the hosting activity's default view model factory, read at call time; throws if the
 * fragment has no activity.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class QuMagieConditionSearchFragmentSpecialInlinedActivityViewModelsDefaultClosure3(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
	override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
