/*
 * Supplies the hosting activity's ViewModelStore, so view models obtained through it are scoped to
 * the activity.
 */
package com.zendavel.mobile.qumagieV2.ui.video

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

//The fragment delegate for the view model
class QuMagieVideoFragmentV3SpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
