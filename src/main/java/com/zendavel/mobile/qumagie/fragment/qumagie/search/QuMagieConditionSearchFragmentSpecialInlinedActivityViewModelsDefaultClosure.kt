/*
 * Returns the hosting activity's view model store; requireActivity throws if the fragment is
 * detached when this runs.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class QuMagieConditionSearchFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : () -> ViewModelStore {
	override fun invoke() = fragment.requireActivity().viewModelStore
}
