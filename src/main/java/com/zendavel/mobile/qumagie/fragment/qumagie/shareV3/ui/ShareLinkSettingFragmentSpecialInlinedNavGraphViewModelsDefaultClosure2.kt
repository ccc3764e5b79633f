/*
 * Resolves the lazy back stack entry when invoked and returns its ViewModelStore, so view models
 * are scoped to that navigation graph.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class ShareLinkSettingFragmentSpecialInlinedNavGraphViewModelsDefaultClosure2(
    private val backStackEntry: Lazy<NavBackStackEntry>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = backStackEntry.value.viewModelStore
}
