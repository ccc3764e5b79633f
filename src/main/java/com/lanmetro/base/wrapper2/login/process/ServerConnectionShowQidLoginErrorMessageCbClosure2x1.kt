/*
 * Resumes a suspended coroutine with Unit when the QID login error message is confirmed or
 * cancelled, so both choices simply end the wait.
 */
package com.lanmetro.base.wrapper2.login.process

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class ServerConnectionShowQidLoginErrorMessageCbClosure2x1(
    private val continuation: CancellableContinuation<Any>,
    private val connection: ServerConnection,
): SessionState.HandleQidLoginError {
    override fun onConfirm() {
        if (continuation.isActive) {
            continuation.resume(Unit)
        } else {
            connection.log("showQidLoginErrorMessage, already resume!!")
        }
    }

    override fun cancel() {
        // A cancel after the coroutine has resumed is ignored without logging, unlike a late
        // confirm.
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }
}
