/*
 * Returns the host activity's ViewModelStore, so view models fetched with it live at activity
 * scope, not fragment scope.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class QuMagieTrashCanFragmentV3SpecialInlinedActivityViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
