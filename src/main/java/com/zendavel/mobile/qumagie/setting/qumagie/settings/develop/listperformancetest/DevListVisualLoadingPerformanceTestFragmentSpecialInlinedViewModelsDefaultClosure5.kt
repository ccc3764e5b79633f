/*
 * Chooses a ViewModelProvider.Factory: the lazily resolved owner's default factory if the owner
 * provides one, otherwise the given fragment's default factory. The Lazy is resolved on the first
 * invoke.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DevListVisualLoadingPerformanceTestFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
