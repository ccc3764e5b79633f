/*
 * Supplies the activity's ViewModelStore on demand. requireActivity throws IllegalStateException
 * if this is invoked while the fragment is detached.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Returns the [ViewModelStore] of the fragment's activity.
 */
class QuMagieSmartSearchFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
