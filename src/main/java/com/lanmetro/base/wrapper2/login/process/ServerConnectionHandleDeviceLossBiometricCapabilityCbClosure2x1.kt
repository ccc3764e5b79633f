/*
 * Turns the device-lost-biometric prompt into a Boolean result for a suspended caller:
 * onQidLoginSuccess resumes it with true and cancel with false. Once the continuation has resumed
 * or been cancelled, isActive is false and later calls do nothing.
 */
package com.lanmetro.base.wrapper2.login.process

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ServerConnectionHandleDeviceLossBiometricCapabilityCbClosure2x1(private val continuation: CancellableContinuation<Boolean>) :
    SessionState.HandleDeviceLoseBiometricCapability {
    override fun onQidLoginSuccess() {
        if (continuation.isActive) {
            continuation.resume(true)
        }
    }

    override fun cancel() {
        if (continuation.isActive){
            continuation.resume(false)
        }
    }
}
