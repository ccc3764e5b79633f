/*
 * Hands the user's chosen connection method to a suspended caller as a Triple of type, address and
 * remember flag, or null when the user cancels. Each handler resumes only while the continuation
 * is still active.
 */
package com.lanmetro.base.wrapper2.login.process

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ServerConnectionHandleUserSelectConnectionMethodCbClosure2x1(private val continuation: CancellableContinuation<Triple<Int, String, Boolean>?>) :
    SessionState.HandleSelectConnectionMethods {

    override fun selectMethod( type: Int, address: String, isRemember: Boolean) {
        if (continuation.isActive){
            continuation.resume( Triple( type, address, isRemember ) )
        }
    }

    /**
     * The caller treats null as "no method chosen".
     */
    override fun cancel() {
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
