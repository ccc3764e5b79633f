/*
 * Turns the view model's isAutoUploadActive flow into an active count of 1 or 0 on the fragment,
 * then calls updateBackupUI after every emission so the backup UI follows it.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class QuMagieMenuPageFragmentV3SetObserverClosure4x1(
    private val fragment: QuMagieMenuPageFragmentV3
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mCheckBackgroundsTaskVM.isAutoUploadActive.collectLatest { active ->
            fragment.mAutoUploadActiveCount = if (active) 1 else 0
            fragment.updateBackupUI()
        }
        error("SharedFlow never completes, this call should never return.")
    }
}
