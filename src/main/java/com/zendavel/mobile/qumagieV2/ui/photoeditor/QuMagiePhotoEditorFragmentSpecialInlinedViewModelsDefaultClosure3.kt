/*
 * Reads the ViewModelStore from the lazily resolved owner; the first call starts the lazy
 * initialization of that owner.
 */
package com.zendavel.mobile.qumagieV2.ui.photoeditor

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class QuMagiePhotoEditorFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
