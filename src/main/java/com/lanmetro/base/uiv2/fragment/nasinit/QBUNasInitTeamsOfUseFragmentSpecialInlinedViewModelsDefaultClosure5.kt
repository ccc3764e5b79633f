/*
 * Picks the ViewModelProvider.Factory for a view model whose owner is resolved lazily. When the
 * owner provides a default factory, that factory is used; otherwise the fragment's default factory
 * applies.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * viewModels 用，指定 ViewModelProvider.Factory
 */
class QBUNasInitTeamsOfUseFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    /**
     * Forcing the Lazy here computes the owner once. Owners without
     * HasDefaultViewModelProviderFactory never supply the factory, and the fragment's own factory
     * is used.
     */
    override fun invoke(): ViewModelProvider.Factory = when (val owner = ownerDelegate.value) {
        // 如果 owner 有提供預設的 ViewModelProvider.Factory，則使用它
        is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        // 否則使用 fragment 自身的 ViewModelProvider.Factory
        else -> fragment.defaultViewModelProviderFactory
    }
}
