/*
 * Produces CreationExtras for creating a view model, never returning null thanks to a final Empty
 * fallback.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("UNUSED")
class SelectAlbumsFragmentSpecialInlinedViewModelsDefaultClosure8(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    /**
     * Example: extrasProducer null and owner implementing HasDefaultViewModelProviderFactory
     * returns that owner's defaultViewModelCreationExtras.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
