/*
 * Supplies creation extras for activity-scoped view models: the producer's result is used when
 * both the producer and its result are non-null, otherwise the host activity's defaults.
 */
package com.zendavel.mobile.qumagieV2.ui.photoeditor

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class QuMagiePhotoEditorFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
