/*
 * Casts whatever ownerProducer returns to ViewModelStoreOwner on each call. If the result is not
 * an owner, the call throws ClassCastException.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import androidx.lifecycle.ViewModelStoreOwner

class QuMagieFolderFragmentV2SpecialInlinedViewModelsDefaultClosure7(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
