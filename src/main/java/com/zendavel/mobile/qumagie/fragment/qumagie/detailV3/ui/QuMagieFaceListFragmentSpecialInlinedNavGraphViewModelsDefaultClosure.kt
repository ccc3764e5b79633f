package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

/**
 * Provides the [NavBackStackEntry] of this graph inside the given fragment.
 * Used when creating [ViewModel]s
 */
class QuMagieFaceListFragmentSpecialInlinedNavGraphViewModelsDefaultClosure(
    private val fragment: Fragment,
    private val navGraphId: Int
) : () -> NavBackStackEntry {
    /**
     * This throws when no entry for navGraphId is on the back stack, so it must be called only
     * while that graph is active.
     */
    override fun invoke(): NavBackStackEntry {
        return fragment.findNavController().getBackStackEntry(navGraphId)
    }
}
