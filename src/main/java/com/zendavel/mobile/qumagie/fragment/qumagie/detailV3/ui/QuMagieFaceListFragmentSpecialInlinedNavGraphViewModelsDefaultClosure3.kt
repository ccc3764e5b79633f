package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

import kotlin.Lazy

/**
 * Provides the CreationExtras for the newly created [ViewModel] that delegate it to the nav graph.
 */
class QuMagieFaceListFragmentSpecialInlinedNavGraphViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val backStackEntry: Lazy<NavBackStackEntry>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A supplied producer takes precedence; it is used even when the graph entry could supply
        // defaults.
        return extrasProducer?.invoke() ?: backStackEntry.value.defaultViewModelCreationExtras
    }
}
