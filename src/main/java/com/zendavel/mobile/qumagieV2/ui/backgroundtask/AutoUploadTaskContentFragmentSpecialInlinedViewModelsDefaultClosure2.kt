/*
 * Supplies a ViewModelStore on demand from a lazily resolved owner, so the owner is resolved no
 * earlier than the first invoke.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class AutoUploadTaskContentFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
