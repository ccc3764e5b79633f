/*
 * Returns the factory that creates view models, taken from the owner when it can supply one.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

@Suppress("UNUSED")
class SelectAlbumsFragmentSpecialInlinedViewModelsDefaultClosure9(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Otherwise the fragment's own defaultViewModelProviderFactory is used; ownerDelegate.value
     * resolves the lazy owner on this call.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
