/*
 * Turns a ViewModelStoreOwner producer into a function object; every invoke calls the producer
 * again rather than caching.
 */
package com.lanmetro.base.uiv2.fragment.mmc

import androidx.lifecycle.ViewModelStoreOwner

class QBUMMCListFolderFragmentSpecialInlinedViewModelsDefaultClosure(private val ownerProducer: () -> ViewModelStoreOwner) :
        () -> ViewModelStoreOwner
{
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
