/*
 * Wraps an owner-producing function as a Function0, calling it anew on every invoke without
 * caching the result.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import androidx.lifecycle.ViewModelStoreOwner

class SelectDefaultDestFolderFragmentViewModelsOwnerProvider5(
    private val ownerProducer: () -> ViewModelStoreOwner
) : kotlin.jvm.functions.Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
