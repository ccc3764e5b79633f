/*
 * Supplies a ViewModelStore taken from the lazily resolved owner.
 */
package com.zendavel.mobile.qumagieV2.ui.sleepmode

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class EnterSleepModeBottomSheetDialogFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reading value resolves the Lazy on first use, so the owner is produced only when the
        // store is first needed.
        return ownerDelegate.value.viewModelStore
    }
}
