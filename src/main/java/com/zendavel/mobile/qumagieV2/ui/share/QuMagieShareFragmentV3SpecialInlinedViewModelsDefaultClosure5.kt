/*
 * Picks the view model factory: the lazily resolved owner's default factory when it has one, else
 * the fragment's own default factory.
 */
package com.zendavel.mobile.qumagieV2.ui.share

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class QuMagieShareFragmentV3SpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner: ViewModelStoreOwner = ownerDelegate.value
        val factory = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else null
        // An owner without a default factory gives null here, so the fragment's factory is used.
        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
