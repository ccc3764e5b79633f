/*
 * Reports whether the user chose two-step verification by email: process2StepByEmail resumes the
 * waiting caller with true and cancel with false. The isActive guards ignore calls after
 * completion or cancellation.
 */
package com.lanmetro.base.wrapper2.login.process

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ServerConnectionHandleTwoStepByEmailCbByEmailClosure2x1(private val continuation: CancellableContinuation<Boolean>) :
    SessionState.Handle2StepByEmail {
    override fun process2StepByEmail() {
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
