/*
 * Builds the CreationExtras for a ViewModel, preferring a caller-supplied producer and otherwise
 * using the back stack entry's defaults.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

class ShareLinkUploadLimitsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val backStackEntryDelegate: Lazy<NavBackStackEntry>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The lazy entry is resolved only when no producer was passed.
        return extrasProducer?.invoke() ?: backStackEntryDelegate.value.defaultViewModelCreationExtras
    }
}
