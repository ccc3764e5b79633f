/*
 * Supplies the ViewModelProvider.Factory for a ViewModel lookup.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// synthetic class
class SelectUploadRuleFragmentViewModelsDefault5(val fragment: Fragment,val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    /**
     * Uses the owner's default factory when the owner offers one, and otherwise the fragment's own
     * default factory; resolving the owner here forces its Lazy.
     */
    override fun invoke() = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
