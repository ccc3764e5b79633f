/*
 * Reports whether the user acknowledged the result of sending the two-step email:
 * userConfirmSendEmailResult resumes the waiting caller with true and cancel with false. Calls
 * after the continuation is inactive do nothing.
 */
package com.lanmetro.base.wrapper2.login.process

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ServerConnectionHandleTwoStepEmailSendResultCbByEmailClosure2x1(private val continuation: CancellableContinuation<Boolean>) :
    SessionState.Handle2StepEmailSendResult {
    override fun userConfirmSendEmailResult() {
        if (continuation.isActive){
            continuation.resume(true)
        }
    }

    override fun cancel() {
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }
}
