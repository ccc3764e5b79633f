/*
 * Produces CreationExtras for an activity-scoped view model: the result of the supplied
 * extrasProducer if one is given, otherwise the host activity's default creation extras.
 */
package com.zendavel.mobile.qumagieV2.ui.upload

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class UploadDestConfirmFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
