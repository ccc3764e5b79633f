/*
 * Chooses the creation extras for a view model: a non-null producer result wins, otherwise the
 * owner's default extras, otherwise empty extras.
 */
package com.zendavel.mobile.qumagieV2.ui.share

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class QuMagieShareFragmentV3SpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val factoryPromise: Function0<CreationExtras?>? = extrasProducer
        if (factoryPromise != null) {
            val extras: CreationExtras
            // A producer that returns null falls back just as if there were no producer, so a null
            // result with a plain owner yields CreationExtras.Empty.
            extras = factoryPromise.invoke() ?: run creationExtras@{
                val owner: ViewModelStoreOwner = ownerDelegate.value
                if (owner is HasDefaultViewModelProviderFactory) {
                    return@creationExtras owner.defaultViewModelCreationExtras
                }
                CreationExtras.Empty
            }
            return extras
        }

        // Without a producer, the owner is resolved straight away.
        val owner: ViewModelStoreOwner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
