package com.zendavel.mobile.qumagieV2.ui.upload

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Supplies the host activity's ViewModelStore, so the view model is shared by all fragments within
// this activity.
class UploadDestConfirmFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // requireActivity() throws IllegalStateException if the fragment is not attached to an
        // activity when the store is first requested.
        return fragment.requireActivity().viewModelStore
    }
}
