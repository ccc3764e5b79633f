/*
 * Answers a suspended caller's force-keep-login question: onConfirm resumes it with true and
 * cancel with false. The isActive checks ignore calls made after the continuation has completed or
 * been cancelled.
 */
package com.lanmetro.base.wrapper2.login.process

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ServerConnectionHandleForceKeepLoginCbClosure2x1(private val continuation: CancellableContinuation<Boolean>) :
    SessionState.HandleForceKeepLogin {
    override fun onConfirm() {
        if (continuation.isActive) {
            continuation.resume(true)
        }
    }

    override fun cancel() {
        if (continuation.isActive){
            continuation.resume(false)
        }
    }
}
