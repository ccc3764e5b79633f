/*
 * Returns the fragment it was constructed with, unchanged, on every call.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import androidx.fragment.app.Fragment

class QuMagieFolderFragmentV2SpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
