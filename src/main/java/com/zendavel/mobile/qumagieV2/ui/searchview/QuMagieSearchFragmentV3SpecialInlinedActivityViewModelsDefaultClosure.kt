/*
 * Supplies the host activity's ViewModelStore. requireActivity throws IllegalStateException if the
 * fragment is not attached.
 */
package com.zendavel.mobile.qumagieV2.ui.searchview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class QuMagieSearchFragmentV3SpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
