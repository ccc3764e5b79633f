/*
 * Supplies the ViewModelProvider.Factory for a Fragment's view models: each call resolves the lazy
 * owner and prefers that owner's default factory.
 */
package com.zendavel.mobile.qumagieV2.ui.openbyintent.autoupload.autoupload

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultViewModelFactoryProvider(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        // An owner that does not offer a default factory falls back to the Fragment's own.
        val defaultArgs = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        return defaultArgs ?: thisViewModels.defaultViewModelProviderFactory
    }
}
