/*
 * Returns the host activity's default ViewModelProvider.Factory, used with the activity-store and
 * extras suppliers so view models are built at activity scope.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class QuMagieTrashCanFragmentV3SpecialInlinedActivityViewModelsDefaultClosure3(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
