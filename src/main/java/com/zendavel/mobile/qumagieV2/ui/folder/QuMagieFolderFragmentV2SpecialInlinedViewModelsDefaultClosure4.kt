/*
 * Returns the first extras available in this order: extrasProducer's non-null result, then the
 * lazy owner's defaultViewModelCreationExtras when it implements
 * HasDefaultViewModelProviderFactory, then CreationExtras.Empty. An absent producer skips straight
 * to the owner check.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class QuMagieFolderFragmentV2SpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
