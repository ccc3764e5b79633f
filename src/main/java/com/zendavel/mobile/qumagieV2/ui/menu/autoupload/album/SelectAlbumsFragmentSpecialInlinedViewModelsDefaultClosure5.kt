/*
 * Selects the ViewModelProvider.Factory used to create a view model, with the fragment as
 * fallback.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

@Suppress("UNUSED")
class SelectAlbumsFragmentSpecialInlinedViewModelsDefaultClosure5(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelProvider.Factory> {
    /**
     * When the owner implements HasDefaultViewModelProviderFactory its factory is used; any other
     * owner falls through to the fragment's default factory.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
