/*
 * Resolves the lazy back stack entry when invoked and returns its default
 * ViewModelProvider.Factory.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class ShareLinkSettingFragmentSpecialInlinedNavGraphViewModelsDefaultClosure4(
    private val backStackEntry: Lazy<NavBackStackEntry>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = backStackEntry.value.defaultViewModelProviderFactory
}
