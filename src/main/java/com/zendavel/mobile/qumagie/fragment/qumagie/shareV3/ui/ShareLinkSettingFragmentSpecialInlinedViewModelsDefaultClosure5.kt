/*
 * Supplies a view model factory by resolving the lazy owner. It uses the owner's default factory
 * when the owner implements HasDefaultViewModelProviderFactory, and the fragment's own default
 * factory otherwise.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ShareLinkSettingFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
