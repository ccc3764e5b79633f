/*
 * Picks the CreationExtras for building a view model in a fixed order: the caller's producer if it
 * exists and returns non-null, then the owner's default extras if the owner offers them, and
 * otherwise CreationExtras.Empty.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

class SettingExtraDeveloperOptionFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
