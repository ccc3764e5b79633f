/*
 * Hands out the default ViewModelProvider.Factory of a navigation back stack entry when invoked.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class ShareLinkUploadLimitsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure4(
    private val backStackEntryDelegate: Lazy<NavBackStackEntry>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The entry resolves lazily on the first call; later calls read that same entry.
        return backStackEntryDelegate.value.defaultViewModelProviderFactory
    }
}
