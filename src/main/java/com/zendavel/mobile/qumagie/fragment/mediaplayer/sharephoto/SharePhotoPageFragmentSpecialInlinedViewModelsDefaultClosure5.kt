/*
 * Chooses the view model factory, preferring the owner's default and falling back to the
 * fragment's default in every other case.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.sharephoto

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Supplies the owner's default factory, falling back to the fragment's.
 */
public class SharePhotoPageFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    /**
     * If the owner implements HasDefaultViewModelProviderFactory but yields null, the elvis falls
     * back to the fragment's factory.
     */
    override fun invoke(): ViewModelProvider.Factory =
        if (ownerDelegate.value is HasDefaultViewModelProviderFactory) {
            (ownerDelegate.value as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
                ?: thisViewModels.defaultViewModelProviderFactory
        } else {
            // Owners with no default factory, such as a plain ViewModelStoreOwner, use the
            // fragment's.
            thisViewModels.defaultViewModelProviderFactory
        }
}
