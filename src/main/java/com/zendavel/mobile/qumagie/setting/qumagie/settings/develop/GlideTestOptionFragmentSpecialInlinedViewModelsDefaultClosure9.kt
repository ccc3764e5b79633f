/*
 * Yields the CreationExtras used to build a view model, taken either from a caller's producer or
 * from the store owner's defaults.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class GlideTestOptionFragmentSpecialInlinedViewModelsDefaultClosure9(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras{
    override fun invoke(): CreationExtras {
        // A given producer wins. Otherwise the lazy owner is resolved here and supplies its
        // default extras, or Empty when it has no default factory.
        return extrasProducer?.invoke() ?:
        ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras
            else CreationExtras.Empty
        }
    }
}
