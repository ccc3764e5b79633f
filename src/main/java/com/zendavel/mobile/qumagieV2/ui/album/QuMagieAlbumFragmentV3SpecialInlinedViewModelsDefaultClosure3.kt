/*
 * Returns the ViewModelStore of the owner in ownerDelegate. The first read of value resolves the
 * Lazy, and later calls reuse that same owner.
 */
package com.zendavel.mobile.qumagieV2.ui.album

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class QuMagieAlbumFragmentV3SpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>): Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = this.ownerDelegate.value.viewModelStore
}
