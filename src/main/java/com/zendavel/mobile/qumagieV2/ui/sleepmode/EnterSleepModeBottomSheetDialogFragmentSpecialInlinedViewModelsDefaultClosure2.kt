/*
 * Function object that defers to the wrapped owner producer, calling it again on every invoke
 * rather than caching its result.
 */
package com.zendavel.mobile.qumagieV2.ui.sleepmode

import androidx.lifecycle.ViewModelStoreOwner

class EnterSleepModeBottomSheetDialogFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
