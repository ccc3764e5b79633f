/*
 * Forwards each call to the given owner producer and returns whatever ViewModelStoreOwner it
 * yields, without keeping it.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop

import androidx.lifecycle.ViewModelStoreOwner

class SettingExtraDeveloperOptionFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
