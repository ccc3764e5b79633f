/*
 * Function object that forwards to the wrapped owner producer, calling it again on each
 * invocation.
 */
package com.lanmetro.base.wrapper2.aichat.test

import androidx.lifecycle.ViewModelStoreOwner

class QBWAiChatRegressionFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
