/*
 * Handles the user's choice, while a session is being acquired, to either switch the connection
 * method or abandon the login. changeConnectType shows the server's connect methods for selection,
 * then stops the pending command-result wait and the session deferred, and sets
 * selectConnectionDuringLogin. The completion handler in
 * ServerConnectionAcquireSessionClosure2x5x1 reads that flag and skips its full reset. cancel acts
 * only while withContextScope is active, and then clears the shown session state.
 */
package com.lanmetro.base.wrapper2.login.process

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ServerConnectionAcquireSessionChangeConnectCbClosure2x1 internal constructor(
    private val connection: ServerConnection,
    private val server: QCL_Server,
    private val sessionDeferred: AtomicReference<Deferred<QCL_Session?>?>,
    private val selectConnectionDuringLogin: AtomicReference<Boolean?>,
    private val cmdResultCtrl: QBW_CommandResultController,
    private val withContextScope: CoroutineScope,
    private val inInputPassword: AtomicReference<Boolean?>,
    private val inPwdlessInputPwd: AtomicReference<Boolean?>,
    private val cancelInPwdInputOrPwdLessPage: AtomicReference<Boolean?>,
    private val doLogin: Boolean,
    private val preNewLoginState: LoginState
) : SessionState.ChangeConnection {
    override fun changeConnectType() {
        connection.log("changeConnectType!")
        val supportMethods = server.getConnectMethodsWithSelectInfo()
        // The null second argument means no method is preselected in the selection state.
        connection.notifySessionState(SessionState.SelectConnectionMethod(supportMethods, null))

        // cancelBlocking runs on the IO dispatcher in the connection's scope, so this callback
        // does not wait for it.
        connection.scope.launch(Dispatchers.IO) {
            connection.log("changeConnectType! cancelBlocking")
            cmdResultCtrl.cancelBlocking()
        }

        sessionDeferred.get()?.cancel()
        connection.log("sessionDeferred! ${sessionDeferred.get()} cancelled!")

        // With this flag true, the deferred's cancellation is not handled as a user cancel: login
        // state, pending deferreds and connection state are left for the new method choice.
        selectConnectionDuringLogin.set(true)
    }

    override fun cancel() {
        connection.log("Cancel callback !")

        // If the acquisition scope has already ended, nothing is cancelled or notified and the
        // call is only logged.
        if (withContextScope.isActive) {
            if (inInputPassword.get() == true || inPwdlessInputPwd.get() == true) {
                connection.log("Cancel login in inInputPassword: ${inInputPassword.get()}, or inPwdlessInputPwd: ${inPwdlessInputPwd.get()}")
                // On a password or passwordless page the session deferred is left running and only
                // this flag is raised, together with the blocking cancel.
                cancelInPwdInputOrPwdLessPage.set(true)
                connection.scope.launch(Dispatchers.IO) {
                    cmdResultCtrl.cancelBlocking()
                }
            } else {
                connection.scope.launch(Dispatchers.IO) {
                    cmdResultCtrl.cancelBlocking()
                }

                sessionDeferred.get()?.cancel()
                connection.log("sessionDeferred! ${sessionDeferred.get()} cancelled!")
            }

            // Only a real login rolls back to the state saved before it started; other
            // acquisitions leave the login state untouched.
            if (doLogin) {
                connection.updateLoginState(newState = preNewLoginState)
            }
            connection.notifySessionState(SessionState.None)
        } else {
            connection.log("Job is not active!")
        }
    }
}
