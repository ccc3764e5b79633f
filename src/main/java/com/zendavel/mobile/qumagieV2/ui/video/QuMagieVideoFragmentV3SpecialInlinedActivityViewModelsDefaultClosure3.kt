/*
 * Supplies the activity's default ViewModelProvider.Factory, the factory used for activity-scoped
 * view models when no custom one is given.
 */
package com.zendavel.mobile.qumagieV2.ui.video

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class QuMagieVideoFragmentV3SpecialInlinedActivityViewModelsDefaultClosure3(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
