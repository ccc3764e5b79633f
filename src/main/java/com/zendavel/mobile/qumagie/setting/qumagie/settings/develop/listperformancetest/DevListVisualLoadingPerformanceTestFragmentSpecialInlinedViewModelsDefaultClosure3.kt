/*
 * Returns the ViewModelStore of a lazily resolved owner. The first invoke forces the Lazy, and
 * later calls reuse that same owner.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class DevListVisualLoadingPerformanceTestFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
