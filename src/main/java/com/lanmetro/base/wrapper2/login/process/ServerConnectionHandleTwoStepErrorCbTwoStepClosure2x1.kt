/*
 * Carries the user's choice at the two-step verification prompt to a suspended caller as a
 * VerifyAction. A code becomes ByCode and choosing the question path becomes ByOtherWay. Unlike
 * the other handlers, cancel cancels the continuation instead of resuming it.
 */
package com.lanmetro.base.wrapper2.login.process

import java.util.concurrent.CancellationException

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ServerConnectionHandleTwoStepErrorCbTwoStepClosure2x1(private val continuation: CancellableContinuation<VerifyAction>) :
    SessionState.HandleAuth2Step {
    override fun gotoLogin(code: String?) {
        if (continuation.isActive){
            // A null code is sent as ByCode with an empty string.
            continuation.resume(VerifyAction.ByCode(code?:""))
        }
    }

    override fun choseAuthQuestion() {
        if (continuation.isActive){
            continuation.resume(VerifyAction.ByOtherWay)
        }
    }

    override fun cancel() {
        // No isActive check is needed here, because cancelling an already completed continuation
        // has no effect. The awaiting coroutine receives a CancellationException instead of a
        // value.
        continuation.cancel(CancellationException())
    }
}
