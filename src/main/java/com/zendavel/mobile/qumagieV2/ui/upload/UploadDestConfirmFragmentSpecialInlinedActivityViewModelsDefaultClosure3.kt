/*
 * Returns the host activity's default ViewModelProvider.Factory, so the view model is built with
 * the activity's factory rather than the fragment's.
 */
package com.zendavel.mobile.qumagieV2.ui.upload

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class UploadDestConfirmFragmentSpecialInlinedActivityViewModelsDefaultClosure3(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
