/*
 * Delegates to the given owner producer, invoking it afresh each time instead of caching its
 * result.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import androidx.lifecycle.ViewModelStoreOwner

class PreviewSwipeViewPagerFragmentChildPageFragmentSpecialInlinedViewModelsDefaultClosure7(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
