/*
 * Resumes a waiting coroutine with the user's answer to an authentication failure: true on
 * confirm, false on cancel.
 */
package com.lanmetro.base.wrapper2.login.process

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ServerConnectionHandleAuthAccountOrPasswordErrorCbAuthenticationFailClosure2x1 internal constructor(
    private val continuation: CancellableContinuation<Boolean>
) : SessionState.HandleAuthenticationPasswordOrAccountFail {

    override fun onConfirm(goToEditServer: Boolean) {
        // Only the first of onConfirm or cancel resumes. Later calls find the continuation
        // inactive and do nothing.
        if (continuation.isActive) {
            continuation.resume(true)
        }
    }

    override fun cancel() {
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }
}
