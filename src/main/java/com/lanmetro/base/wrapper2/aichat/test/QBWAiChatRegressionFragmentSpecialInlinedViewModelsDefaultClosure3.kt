/*
 * Returns the ViewModelStore of the lazily resolved owner; the first call reads the Lazy's value
 * and so triggers resolving that owner.
 */
package com.lanmetro.base.wrapper2.aichat.test

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class QBWAiChatRegressionFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
