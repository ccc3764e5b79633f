/*
 * Casts the result of an owner producer typed as Any to ViewModelStoreOwner; any other type throws
 * ClassCastException when invoked.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

import androidx.lifecycle.ViewModelStoreOwner

class AutomatedThumbnailPerformanceTestFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStoreOwner
{
    override fun invoke(): ViewModelStoreOwner
    {
        return ownerProducer() as ViewModelStoreOwner
    }
}
