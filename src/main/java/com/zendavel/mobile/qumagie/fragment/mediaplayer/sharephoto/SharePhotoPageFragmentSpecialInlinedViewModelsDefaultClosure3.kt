package com.zendavel.mobile.qumagie.fragment.mediaplayer.sharephoto

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Supplies the view model store of the lazily resolved owner.
 */
public class SharePhotoPageFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    /**
     * Resolves the lazy owner on first call, so the owner must be ready by then.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
