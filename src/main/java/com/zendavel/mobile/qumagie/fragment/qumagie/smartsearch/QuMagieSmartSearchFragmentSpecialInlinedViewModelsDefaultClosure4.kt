package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

/**
 * Class that returns the [CreationExtras] of [extrasProducer], or else the default ones of the
 * owner when it is a [HasDefaultViewModelProviderFactory], or else [CreationExtras.Empty].
 */
class QuMagieSmartSearchFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Order matters: an explicit extras producer first, then the owner's defaults, then the
        // empty extras.
        return extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
