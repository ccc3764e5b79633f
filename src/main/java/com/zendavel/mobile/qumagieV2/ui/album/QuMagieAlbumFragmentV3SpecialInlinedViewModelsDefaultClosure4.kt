/*
 * Picks CreationExtras in three steps. First comes a non-null result from extrasProducer, then the
 * owner's default extras when the owner implements HasDefaultViewModelProviderFactory, and finally
 * CreationExtras.Empty. The Lazy owner is resolved only when the producer gives nothing.
 */
package com.zendavel.mobile.qumagieV2.ui.album

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class QuMagieAlbumFragmentV3SpecialInlinedViewModelsDefaultClosure4(private val extrasProducer: Function0<CreationExtras?>?, private val ownerDelegate: Lazy<ViewModelStoreOwner>): Lambda<CreationExtras>(0),
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val creationExtras = this.extrasProducer?.invoke()
        if (creationExtras != null) {
            return creationExtras
        }
        val storeOwner = this.ownerDelegate.value
        val defaultExtras: CreationExtras? = (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        if (defaultExtras != null) {
            return defaultExtras
        }
        // This is reached when the owner is a bare ViewModelStoreOwner without a default factory,
        // so invoke never returns null.
        return CreationExtras.Empty
    }
}
