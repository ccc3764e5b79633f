/*
 * Supplies the host activity's ViewModelStore, so view models are shared with the activity;
 * requireActivity throws when the fragment is detached.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class QBUNasInitSummaryFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore

}
