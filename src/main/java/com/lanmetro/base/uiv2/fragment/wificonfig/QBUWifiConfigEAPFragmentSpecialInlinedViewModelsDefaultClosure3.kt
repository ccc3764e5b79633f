/*
 * Supplies the ViewModelStore of the owner in ownerDelegate; the Lazy resolves that owner on first
 * read and reuses it after.
 */
package com.lanmetro.base.uiv2.fragment.wificonfig

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class QBUWifiConfigEAPFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
