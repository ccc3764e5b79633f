/*
 * Invokes the owner producer and casts its result to ViewModelStoreOwner, which throws
 * ClassCastException on any other type.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album

import androidx.lifecycle.ViewModelStoreOwner

class AlbumAutoUploadSettingConfirmFragmentSpecialInlinedViewModelsDefaultClosure5(private val ownerProducer: () -> Any) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
