/*
 * Returns the ViewModelStore of the lazily resolved owner, so the owner is resolved on first
 * invoke.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class ViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
