/*
 * Uses the caller's extrasProducer when one is given and it returns non-null. Otherwise it falls
 * back to the back stack entry's default view model creation extras.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

class ShareLinkSettingFragmentSpecialInlinedNavGraphViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val backStackEntry: Lazy<NavBackStackEntry>
) : () -> CreationExtras {
    override fun invoke() = extrasProducer?.invoke()
        ?: backStackEntry.value.defaultViewModelCreationExtras
}
