/*
 * Picks CreationExtras for a fragment-scoped ViewModel through a three-step fallback.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class QBUNasInitBasicSettingFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The explicit producer comes first, then the owner's default extras if the owner has a
        // default factory, otherwise CreationExtras.Empty, so the result is never null.
        return extrasProducer?.invoke()
            ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
