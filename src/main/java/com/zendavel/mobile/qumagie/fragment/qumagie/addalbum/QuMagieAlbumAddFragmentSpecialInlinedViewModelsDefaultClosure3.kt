/*
 * Returns the ViewModelStore of a lazily resolved owner. Reading ownerDelegate.value here means
 * the owner is not created until a store is first requested.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

public class QuMagieAlbumAddFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val owner = ownerDelegate.value
        return owner.viewModelStore
    }
}
