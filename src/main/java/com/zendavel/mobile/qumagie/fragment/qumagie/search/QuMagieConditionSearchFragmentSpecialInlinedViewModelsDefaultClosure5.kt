/*
 * Uses the owner's default view model factory when the owner provides one, and the fragment's own
 * default factory otherwise. This call resolves the lazy owner if nothing else has yet.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class QuMagieConditionSearchFragmentSpecialInlinedViewModelsDefaultClosure5(
	private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
	override fun invoke() = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
