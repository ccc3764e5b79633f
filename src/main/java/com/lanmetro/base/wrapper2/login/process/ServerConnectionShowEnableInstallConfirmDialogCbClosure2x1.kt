/*
 * Connects the enable-install confirm dialog's callbacks to a suspended coroutine, resuming it
 * with true on confirm and false on cancel.
 */
package com.lanmetro.base.wrapper2.login.process

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class ServerConnectionShowEnableInstallConfirmDialogCbClosure2x1(
    private val continuation: CancellableContinuation<Boolean>,
    private val connection: ServerConnection,
): SessionState.HandleEnableInstall {
    override fun onConfirm() {
        // Only the first callback resumes the coroutine; a later confirm is logged and a later
        // cancel is dropped.
        if (continuation.isActive) {
            continuation.resume(true)
        } else {
            connection.log("showEnableInstallConfirmDialog, already resume!!")
        }
    }

    override fun cancel() {
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }
}
