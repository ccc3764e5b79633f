/*
 * Supplies the host activity's default ViewModelProvider.Factory. requireActivity throws if the
 * fragment is not attached to an activity.
 */
package com.zendavel.mobile.qumagieV2.ui.searchview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class QuMagieSearchFragmentV3SpecialInlinedActivityViewModelsDefaultClosure3(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
