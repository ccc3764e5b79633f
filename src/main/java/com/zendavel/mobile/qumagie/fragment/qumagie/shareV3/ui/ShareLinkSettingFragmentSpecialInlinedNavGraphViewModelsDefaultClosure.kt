/*
 * Returns the back stack entry of the graph with navGraphId from the fragment's NavController,
 * which throws if that graph is not on the back stack.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class ShareLinkSettingFragmentSpecialInlinedNavGraphViewModelsDefaultClosure(
    private val fragment: Fragment,
    private val navGraphId: Int
) : () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry = fragment.findNavController().getBackStackEntry(navGraphId)
}
