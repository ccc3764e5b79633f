/*
 * Picks the view model factory: the owner's default factory when it offers one, else the
 * fragment's default.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class ViewModelFactoryProvider(
    private val fragment: Fragment, private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value

        return if (owner is HasDefaultViewModelProviderFactory) {
            // The elvis covers owners whose default factory is null, falling back to the
            // fragment's own factory then too.
            owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
