/*
 * Forwards to the given owner producer, calling it again on every invocation instead of caching.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import androidx.lifecycle.ViewModelStoreOwner

class PreviewSwipeViewPagerFragmentChildPageFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
