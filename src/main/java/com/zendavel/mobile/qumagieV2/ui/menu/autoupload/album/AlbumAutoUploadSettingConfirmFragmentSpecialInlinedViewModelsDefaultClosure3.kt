/*
 * Resolves the CreationExtras in order of preference: the producer's extras, then the owner's
 * default extras when it implements HasDefaultViewModelProviderFactory, then CreationExtras.Empty.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class AlbumAutoUploadSettingConfirmFragmentSpecialInlinedViewModelsDefaultClosure3(private val extrasProducer: (() -> CreationExtras)?,
                                    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // When a producer is given, its result wins and the Lazy owner is never read.
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
