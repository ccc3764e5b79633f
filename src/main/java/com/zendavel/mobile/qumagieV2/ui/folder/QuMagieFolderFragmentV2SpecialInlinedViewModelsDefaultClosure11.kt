/*
 * Hands back the fragment passed to the constructor, with no lookup or copy.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import androidx.fragment.app.Fragment

class QuMagieFolderFragmentV2SpecialInlinedViewModelsDefaultClosure11(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
