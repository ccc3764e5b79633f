/*
 * Supplies the default view model factory of a lazily found navigation back stack entry.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

import kotlin.Lazy

/**
 * Provides the [ViewModelProvider.Factory] to the navGraphViewModels delegate
 */
class QuMagieFaceListFragmentSpecialInlinedNavGraphViewModelsDefaultClosure4(
    private val backStackEntry: Lazy<NavBackStackEntry>
) : () -> ViewModelProvider.Factory {
    /**
     * Reading value resolves the entry on the first use, and later calls reuse it.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return backStackEntry.value.defaultViewModelProviderFactory
    }
}
