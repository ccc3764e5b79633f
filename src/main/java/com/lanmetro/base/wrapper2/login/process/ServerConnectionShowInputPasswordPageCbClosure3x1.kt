/*
 * Turns the password page's callbacks into a Boolean for a suspended coroutine: true after login,
 * false on cancel.
 */
package com.lanmetro.base.wrapper2.login.process

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class ServerConnectionShowInputPasswordPageCbClosure3x1(
    private val continuation: CancellableContinuation<Boolean>,
    private val outcome: AtomicReference<String?>
): SessionState.HandleInputPassword {
    override fun doLogin() {
        if (continuation.isActive) {
            // The shared reference is set before resuming, so the caller can read it once it
            // wakes; a cancel leaves it untouched.
            outcome.set("confirmed")
            continuation.resume(true)
        }
    }

    override fun cancel() {
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }
}
