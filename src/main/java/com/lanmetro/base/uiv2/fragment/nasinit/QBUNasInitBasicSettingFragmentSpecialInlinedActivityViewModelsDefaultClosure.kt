/*
 * Supplies the host Activity's ViewModelStore, so ViewModels are scoped to the Activity;
 * requireActivity throws if the fragment is detached.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Returns the requireActivity().viewModelStore
 */
class QBUNasInitBasicSettingFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
