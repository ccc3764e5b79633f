/*
 * Passes the volume number chosen in an install dialog to a suspended coroutine; a cancel resumes
 * it with an empty string instead of a volume.
 */
package com.lanmetro.base.wrapper2.login.process

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class ServerConnectionShowInstallSelectVolumeDialogCbClosure2x1(
    private val continuation: CancellableContinuation<String>,
    private val connection: ServerConnection,
): SessionState.HandleSelectVolume {
    override fun onConfirm(volumeNo: String) {
        if (continuation.isActive) {
            // The first callback wins, because resuming makes the continuation inactive and any
            // later confirm or cancel is only logged.
            continuation.resume(volumeNo)
        } else {
            connection.log("showInstallSelectVolumeDialog, allready resume!!")
        }
    }

    override fun cancel() {
        // A cancel after the continuation has resumed is only logged.
        if (continuation.isActive) {
            // Resuming with a String keeps one result type for both paths, with the empty value
            // standing for a cancel.
            continuation.resume("")
        } else {
            connection.log("showInstallSelectVolumeDialog, allready resume!!")
        }
    }
}
