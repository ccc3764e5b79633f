/*
 * Callback that resumes a pending permission-check continuation with false, the denied counterpart
 * of the closure that resumes with true.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class QuMagieAiChatFragmentCheckStoragePermissionClosure2x1x2(
    private val cont: CancellableContinuation<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Skipped once the continuation is cancelled or already resumed, so a second callback
        // cannot resume it twice.
        if (cont.isActive) cont.resume(false)
    }
}
