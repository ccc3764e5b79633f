/*
 * Picks a ViewModelProvider.Factory. If the lazily resolved owner implements
 * HasDefaultViewModelProviderFactory, its default factory is used. Otherwise the as? cast yields
 * null and the fragment's own default factory is returned. Reading ownerDelegate.value forces the
 * lazy owner on the first call.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class QuMagieFolderFragmentV2SpecialInlinedViewModelsDefaultClosure10(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
