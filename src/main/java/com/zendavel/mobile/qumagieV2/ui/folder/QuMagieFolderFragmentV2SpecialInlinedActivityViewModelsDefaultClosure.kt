/*
 * Supplies the host activity's ViewModelStore, so view models fetched through it are shared at
 * activity scope.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class QuMagieFolderFragmentV2SpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
