/*
 * Picks the view-model factory: the lazily resolved owner's own default factory when it offers
 * one, otherwise the captured fragment's default factory.
 */
package com.zendavel.mobile.qumagieV2.ui.photoeditor

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class QuMagiePhotoEditorFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy value resolves the owner on first use, and later calls reuse it.
        val owner = ownerDelegate.value
        return when (owner) {
            is HasDefaultViewModelProviderFactory -> {
                owner.defaultViewModelProviderFactory
            }
            else -> fragment.defaultViewModelProviderFactory
        }
    }
}
