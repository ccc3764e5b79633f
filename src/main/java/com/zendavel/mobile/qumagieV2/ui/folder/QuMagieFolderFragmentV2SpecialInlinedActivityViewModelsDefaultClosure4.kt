/*
 * Returns the host activity's ViewModelStore, so models stored there are scoped to the activity.
 * requireActivity throws while the fragment is detached.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class QuMagieFolderFragmentV2SpecialInlinedActivityViewModelsDefaultClosure4(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
