/*
 * Resumes a suspended coroutine with Unit once the region-mismatch error message is confirmed or
 * cancelled, so either choice ends the wait.
 */
package com.lanmetro.base.wrapper2.login.process

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class ServerConnectionShowRegionMismatchErrorMessageCbClosure2x1(
    private val continuation: CancellableContinuation<Any>,
    private val connection: ServerConnection,
): SessionState.HandleRegionMismatchError {
    override fun onConfirm() {
        if (continuation.isActive) {
            continuation.resume(Unit)
        } else {
            connection.log("showRegionMismatchErrorMessage, already resume!!")
        }
    }

    override fun cancel() {
        // A cancel arriving after resumption is dropped silently, while a late confirm is logged.
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }
}
