/*
 * Hands the user's connection-error feedback to a waiting coroutine. Cancel cancels that coroutine
 * instead of resuming it.
 */
package com.lanmetro.base.wrapper2.login.process

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class ServerConnectionHandleConnectionFailUserFeedbackCbClosure2x1 internal constructor(
    private val continuation: CancellableContinuation<String>
) : SessionState.HandleReportConnectionError {
    override fun report(userFeedback: String) {
        if (continuation.isActive) {
            continuation.resume(userFeedback)
        }
    }

    override fun cancel() {
        if (continuation.isActive) {
            // Cancelling the continuation makes the waiting coroutine fail with a
            // CancellationException rather than receive a string.
            continuation.cancel()
        }
    }
}
