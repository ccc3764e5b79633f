package com.zendavel.mobile.qumagie.fragment.mediaplayer.sharephoto

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Resolves the view model store owner from the given producer.
 */
public class SharePhotoPageFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: Function0<*>) :
    Function0<ViewModelStoreOwner> {
    /**
     * Throws ClassCastException if the producer returns something that is not a
     * ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
