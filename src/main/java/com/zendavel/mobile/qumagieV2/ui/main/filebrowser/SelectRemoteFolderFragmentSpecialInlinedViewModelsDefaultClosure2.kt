/*
 * Calls the captured owner producer on every invocation and returns its result unchanged, without
 * caching it.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import androidx.lifecycle.ViewModelStoreOwner

class SelectRemoteFolderFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer:()->ViewModelStoreOwner):()->ViewModelStoreOwner
{
    override fun invoke(): ViewModelStoreOwner
    {
        return ownerProducer()
    }
}
