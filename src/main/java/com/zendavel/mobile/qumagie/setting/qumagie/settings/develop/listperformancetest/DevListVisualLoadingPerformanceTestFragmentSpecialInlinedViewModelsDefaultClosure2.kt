/*
 * Wraps an owner-producing function in a function object; each invoke calls the producer again and
 * returns its result.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest

import androidx.lifecycle.ViewModelStoreOwner

class DevListVisualLoadingPerformanceTestFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
