/*
 * The store owner is resolved only when invoked, not at construction; an owner without
 * HasDefaultViewModelProviderFactory makes the safe cast yield null, so the fragment's factory is
 * used.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Default factory producer: the owner's default factory, else the fragment's
class QidServerListFragmentSpecialInlinedViewModelsDefaultClosure5(
	private val thisViewModels: Fragment,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory {
		val owner = ownerDelegate.value
		val factory = owner as? HasDefaultViewModelProviderFactory
		return factory?.defaultViewModelProviderFactory ?: thisViewModels.defaultViewModelProviderFactory
	}
}
