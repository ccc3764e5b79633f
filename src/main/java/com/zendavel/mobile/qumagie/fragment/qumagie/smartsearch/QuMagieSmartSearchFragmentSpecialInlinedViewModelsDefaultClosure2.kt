/*
 * Calls ownerProducer again on each invoke, so the owner is resolved only when requested.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import androidx.lifecycle.ViewModelStoreOwner

class QuMagieSmartSearchFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : Function0<ViewModelStoreOwner> {
    override fun invoke() = ownerProducer()
}
