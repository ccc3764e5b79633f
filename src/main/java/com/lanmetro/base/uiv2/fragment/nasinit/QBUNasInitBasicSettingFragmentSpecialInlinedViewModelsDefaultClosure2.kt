/*
 * Adapts an untyped owner producer; the cast fails on invoke when the result is null or is not a
 * ViewModelStoreOwner.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.lifecycle.ViewModelStoreOwner

class QBUNasInitBasicSettingFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> Any?,
) : Function0<ViewModelStoreOwner> {
    override fun invoke() = ownerProducer() as ViewModelStoreOwner
}
