/*
 * Hands out the ViewModelStore of a navigation back stack entry each time it is invoked.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class ShareLinkUploadLimitsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure2(
    private val backStackEntryDelegate: Lazy<NavBackStackEntry>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Reading value resolves the lazy entry on first use and reuses it afterwards.
        return backStackEntryDelegate.value.viewModelStore
    }
}
