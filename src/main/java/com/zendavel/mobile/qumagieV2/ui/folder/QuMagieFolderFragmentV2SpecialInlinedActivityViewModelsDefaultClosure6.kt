/*
 * Returns the host activity's default ViewModelProvider.Factory, so activity-scoped models are
 * built with the activity's factory. It throws when the fragment is detached.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class QuMagieFolderFragmentV2SpecialInlinedActivityViewModelsDefaultClosure6(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
