/*
 * Supplies the view model store of a lazily found navigation back stack entry, so view models are
 * kept in that entry.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

import kotlin.Lazy

/**
 * Provides the nav graph's [ViewModelStore] to the navGraphViewModels delegate
 */
class QuMagieFaceListFragmentSpecialInlinedNavGraphViewModelsDefaultClosure2(
    private val backStackEntry: Lazy<NavBackStackEntry>
) : () -> ViewModelStore {
    /**
     * Reading value resolves the entry on the first call.
     */
    override fun invoke(): ViewModelStore {
        return backStackEntry.value.viewModelStore
    }
}
