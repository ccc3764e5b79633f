/*
 * Maps the security login page's three outcomes onto a suspended coroutine waiting for a session:
 * a verified session, a fallback to normal login, or a cancel.
 */
package com.lanmetro.base.wrapper2.login.process

import com.lanmetro.common.library.datastruct.QCL_Session

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class ServerConnectionShowSecurityLoginPageCbClosure3x1(
    private val continuation: CancellableContinuation<QCL_Session?>,
    private val outcome: AtomicReference<String?>
): SessionState.HandleSecurityLogin {

    override fun onVerifySuccess(session: QCL_Session?) {
        if (continuation.isActive) {
            // The reference is set before resuming so the caller can tell a pass from a fallback.
            // Both fallback and cancel resume with null, and only the fallback leaves a mark.
            outcome.set("passed")
            continuation.resume(session)
        }
    }

    override fun doLogin() {
        if (continuation.isActive) {
            outcome.set("fallback")
            continuation.resume(null)
        }
    }

    override fun cancel() {
        // A cancel resumes with null but sets nothing, so the reference keeps whatever value it
        // held before.
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
