/*
 * Picks the ViewModelProvider.Factory. It uses the owner's default factory when the owner from the
 * lazy delegate offers one, and otherwise falls back to the fragment's own default factory, so a
 * factory is always returned.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class SettingExtraDeveloperOptionFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
