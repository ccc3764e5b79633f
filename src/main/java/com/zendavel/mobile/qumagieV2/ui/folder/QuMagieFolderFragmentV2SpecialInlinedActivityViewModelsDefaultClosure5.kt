/*
 * Supplies creation extras. A non-null result from extrasProducer wins. When the producer is
 * absent or returns null, the host activity's default extras are used, and that lookup needs an
 * attached fragment.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class QuMagieFolderFragmentV2SpecialInlinedActivityViewModelsDefaultClosure5(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
