package com.zendavel.mobile.qumagieV2.ui.aichat

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the pending permission check with `true` while it is still active.
 */
internal class QuMagieAiChatFragmentCheckStoragePermissionClosure2x1x1(
    private val cont: CancellableContinuation<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The isActive check keeps a cancelled or already resumed continuation from being resumed
        // again, which would throw.
        if (cont.isActive) cont.resume(true)
    }
}
