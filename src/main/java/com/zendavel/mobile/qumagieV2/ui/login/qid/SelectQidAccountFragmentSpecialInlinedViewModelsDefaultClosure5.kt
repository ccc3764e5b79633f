/*
 * Supplies the ViewModelProvider.Factory for a fragment's view model. Invoking it resolves the
 * lazily held store owner, which is first obtained at that point. It picks that owner's default
 * factory when the owner offers one, and otherwise the fragment's own.
 */
package com.zendavel.mobile.qumagieV2.ui.login.qid

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class SelectQidAccountFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        // An owner without HasDefaultViewModelProviderFactory has no factory of its own, so the
        // fragment's default is used.
        return when (owner) {
            is HasDefaultViewModelProviderFactory -> {
                owner.defaultViewModelProviderFactory
                    ?: thisViewModels.defaultViewModelProviderFactory
            }
            else -> thisViewModels.defaultViewModelProviderFactory
        }
    }
}
