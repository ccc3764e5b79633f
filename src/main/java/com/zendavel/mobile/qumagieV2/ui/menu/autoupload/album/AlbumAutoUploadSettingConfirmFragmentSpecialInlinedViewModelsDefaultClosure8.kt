/*
 * Supplies a view-model factory as a zero-argument function: it takes the owner from a lazy
 * delegate and falls back to the fragment's default factory when that owner offers none.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

public class AlbumAutoUploadSettingConfirmFragmentSpecialInlinedViewModelsDefaultClosure8(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading value runs the lazy initializer on the first call only, and later calls reuse
        // that owner.
        val owner = ownerDelegate.value
        // Use the owner's default factory when it has one, otherwise the fragment's
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
