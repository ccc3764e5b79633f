/*
 * Supplies the ViewModelStoreOwner by calling the given producer on every invocation, with no
 * caching of its result.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import androidx.lifecycle.ViewModelStoreOwner

class QuMagieMenuPageFragmentV3SpecialInlinedViewModelsDefaultClosure(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
