/*
 * Resolves creation extras for a view model request, consulting the owner only when no extras
 * producer is given or it returns null.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.sharephoto

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

/**
 * Supplies creation extras: the given producer's, else the owner's defaults, else empty.
 */
public class SharePhotoPageFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: if (ownerDelegate.value is HasDefaultViewModelProviderFactory) {
            (ownerDelegate.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        } else {
            // Owners without default extras get the empty CreationExtras instead of null, so the
            // result is never null.
            CreationExtras.Empty
        }
}
