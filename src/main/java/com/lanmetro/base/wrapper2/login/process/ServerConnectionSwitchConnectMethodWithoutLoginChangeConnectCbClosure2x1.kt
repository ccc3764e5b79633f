/*
 * Callback for a pending connection change. Cancelling it sets the shared cancel flag and logs the
 * request. While the coroutine scope is still active, it also blocks until the command result
 * controller is cancelled.
 */
package com.lanmetro.base.wrapper2.login.process

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class ServerConnectionSwitchConnectMethodWithoutLoginChangeConnectCbClosure2x1 internal constructor(
    private val isCancelled: AtomicReference<Boolean?>,
    private val connection: ServerConnection,
    private val scope: CoroutineScope,
    private val cmdResultCtrl: QBW_CommandResultController
) : SessionState.ChangeConnection {
    override fun cancel() {
        isCancelled.set(true)
        connection.log("Cancel callback !")
        // If the scope is already inactive, the flag stays set but the controller is never
        // cancelled.
        if (!scope.isActive) {
            connection.log("Job is not active!")
            return
        }
        cmdResultCtrl.cancelBlocking()
        isCancelled.set(true)
    }

    /**
     * The body is empty, so asking this callback to change the connect type does nothing.
     */
    override fun changeConnectType() {
    }
}
