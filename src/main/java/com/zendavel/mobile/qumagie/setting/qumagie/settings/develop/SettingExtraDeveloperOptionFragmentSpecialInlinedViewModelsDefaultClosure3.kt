/*
 * Returns the ViewModelStore of the owner behind the lazy delegate, so the owner is not requested
 * until a store is first asked for.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class SettingExtraDeveloperOptionFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
