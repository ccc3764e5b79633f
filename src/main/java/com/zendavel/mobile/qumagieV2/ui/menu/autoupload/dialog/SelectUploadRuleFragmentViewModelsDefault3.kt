/*
 * Returns the ViewModelStore of the owner held in the Lazy, so the owner is only resolved when
 * this is first invoked.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.dialog

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// synthetic class
class SelectUploadRuleFragmentViewModelsDefault3(val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
