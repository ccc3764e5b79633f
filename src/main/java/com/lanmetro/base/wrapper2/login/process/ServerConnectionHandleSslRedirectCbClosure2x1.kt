/*
 * Passes the SSL-redirect decision to a suspended caller: forceSslLogin resumes it with true and
 * cancel with false. Calls made once the continuation is no longer active are ignored.
 */
package com.lanmetro.base.wrapper2.login.process

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ServerConnectionHandleSslRedirectCbClosure2x1(private val continuation: CancellableContinuation<Boolean>) :
    SessionState.HandleSSLRedirect {
    override fun forceSslLogin() {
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
