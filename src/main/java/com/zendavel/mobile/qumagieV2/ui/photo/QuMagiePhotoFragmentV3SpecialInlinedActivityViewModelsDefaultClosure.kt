/*
 * Supplies the hosting activity's ViewModelStore, so view models obtained through it are shared
 * with the activity.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class QuMagiePhotoFragmentV3SpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
