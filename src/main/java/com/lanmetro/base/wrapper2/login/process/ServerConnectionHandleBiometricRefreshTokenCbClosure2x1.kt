/*
 * Resumes a waiting coroutine with true after biometric authentication succeeds, or with false
 * when it is cancelled.
 */
package com.lanmetro.base.wrapper2.login.process

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class ServerConnectionHandleBiometricRefreshTokenCbClosure2x1 internal constructor(
    private val continuation: CancellableContinuation<Boolean>
) : SessionState.HandleBiometricRefreshToken {
    override fun onAuthenticationSucceeded() {
        // The isActive guard means only the first callback resumes the continuation.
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
