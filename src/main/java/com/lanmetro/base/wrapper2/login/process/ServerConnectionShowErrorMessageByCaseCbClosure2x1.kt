/*
 * Resumes a suspended coroutine with Unit when an unknown-error message is confirmed or cancelled,
 * so the waiting code learns only that the message was dismissed.
 */
package com.lanmetro.base.wrapper2.login.process

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class ServerConnectionShowErrorMessageByCaseCbClosure2x1(
    private val continuation: CancellableContinuation<Any>,
    private val connection: ServerConnection,
): SessionState.HandleUnknownError {
    override fun onConfirm() {
        if (continuation.isActive) {
            continuation.resume(Unit)
        } else {
            connection.log("showErrorMessageByCase, allready resume!!")
        }
    }

    override fun cancel() {
        if (continuation.isActive) {
            // Unlike onConfirm, this passes an empty onCancellation handler; a cancel after
            // resumption does nothing.
            continuation.resume(Unit) { }
        }
    }
}
