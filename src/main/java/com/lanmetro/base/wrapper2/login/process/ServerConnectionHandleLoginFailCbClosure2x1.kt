/*
 * Maps the user's choice after a failed login to an Int result for a suspended caller. Each
 * handler resumes the continuation with one of the companion codes. The isActive checks ignore
 * calls after the first resume or after cancellation, so the caller gets one code per prompt.
 */
package com.lanmetro.base.wrapper2.login.process

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ServerConnectionHandleLoginFailCbClosure2x1(private val continuation: CancellableContinuation<Int>) :
    SessionState.HandleLoginFail {

    /**
     * The codes the caller receives: 0 retry, 1 UDP search login, 2 report, 3 retry over a
     * different connection, and -1 for both cancel and edit connection.
     */
    companion object {
        const val VALUE_RETRY = 0
        const val VALUE_REPORT = 2
        const val VALUE_UDP_SEARCH_LOGIN = 1
        const val VALUE_CANCEL = -1
        const val VALUE_RETRY_DIFF_CONNECTION = 3
    }

    override fun udpSearchLogin() {
        if (continuation.isActive) {
            continuation.resume(VALUE_UDP_SEARCH_LOGIN)
        }
    }

    override fun retryLogin(withCloudLink: Boolean) {
        if (continuation.isActive) {
            // withCloudLink true yields VALUE_RETRY (0) and false yields
            // VALUE_RETRY_DIFF_CONNECTION (3).
            continuation.resume( if ( withCloudLink) VALUE_RETRY else VALUE_RETRY_DIFF_CONNECTION )
        }
    }

    /**
     * Resumes with the same -1 as cancel, so the caller cannot tell these two choices apart.
     */
    override fun showEditConnectionPage() {
        if (continuation.isActive) {
            continuation.resume(VALUE_CANCEL)
        }
    }

    override fun report() {
        if (continuation.isActive){
            continuation.resume(VALUE_REPORT)
        }
    }

    override fun cancel() {
        if (continuation.isActive){
            continuation.resume(VALUE_CANCEL)
        }
    }
}
