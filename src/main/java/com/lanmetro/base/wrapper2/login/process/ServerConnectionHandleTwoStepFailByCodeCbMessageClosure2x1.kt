/*
 * Connects a SessionState.Handle2StepLoginError prompt for a wrong two-step code to a coroutine
 * waiting on a Boolean. The isActive guards make any call after the first resume or after
 * cancellation a no-op.
 */
package com.lanmetro.base.wrapper2.login.process

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * onConfirm resumes the caller with true; cancel resumes it with false.
 */
internal class ServerConnectionHandleTwoStepFailByCodeCbMessageClosure2x1(private val continuation: CancellableContinuation<Boolean>) :
    SessionState.Handle2StepLoginError {
    override fun onConfirm() {
        if (continuation.isActive){
            continuation.resume(true)
        }
    }

    override fun cancel() {
        if (continuation.isActive){
            continuation.resume(false)
        }
    }

}
