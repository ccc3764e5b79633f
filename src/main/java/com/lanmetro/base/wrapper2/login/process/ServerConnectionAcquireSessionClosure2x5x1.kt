/*
 * Completion handler for the session deferred; it gets the deferred's cause, if any. It takes the
 * session only from a normal completion. On a cancel not caused by a connection-method change, it
 * rolls back the login state, cancels and clears every pending deferred under stateAccessLock, and
 * sets the connection state to None. Last, it resumes the waiting continuation with the session,
 * or with null.
 */
package com.lanmetro.base.wrapper2.login.process

import com.lanmetro.common.library.datastruct.QCL_Session

import java.util.concurrent.atomic.AtomicReference

import kotlin.concurrent.withLock
import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Deferred

internal class ServerConnectionAcquireSessionClosure2x5x1(
    private val connection: ServerConnection,
    private val sessionDeferred: AtomicReference<Deferred<QCL_Session?>?>,
    private val selectConnectionDuringLogin: AtomicReference<Boolean?>,
    private val doLogin: Boolean,
    private val preNewLoginState: LoginState,
    private val acquireSessionContinue: AtomicReference<CancellableContinuation<QCL_Session?>?>,
    private val checkLoginOnly: Boolean
) : ((Throwable?) -> Unit) {

    override fun invoke(e: Throwable?) {
        connection.log("Async acquireSession finished: $e")
        var session: QCL_Session? = null

        // Both !! calls require sessionDeferred to be set before this handler runs. getCompleted
        // is only reached after a successful completion, where it does not throw.
        if (sessionDeferred.get()!!.isCompleted && !sessionDeferred.get()!!.isCancelled) {
            session = sessionDeferred.get()!!.getCompleted()
        }

        // A cancel from changeConnectType sets selectConnectionDuringLogin, so that case skips
        // this reset.
        if (sessionDeferred.get()!!.isCancelled && selectConnectionDuringLogin.get() != true) {
            if (doLogin) {
                acquireSessionUpdateLoginState(checkLoginOnly, connection, preNewLoginState)
            }

            connection.stateAccessLock.withLock {
                connection.log("Session Job Canceled, reset state and clear all pending deferred!")

                // Deferreds that are still running are cancelled before the map is cleared, so no
                // waiter is left hanging on an entry the map no longer holds.
                connection.deferredMap.values.forEach { deferred ->
                    if (deferred.isCompleted == false) {
                        deferred.cancel()
                    }
                }

                connection.deferredMap.clear()

                connection.currentState = ServerConnection.State.None
            }
        }

        connection.log("Async acquireSession finished, session $session")

        // The isActive check keeps a continuation that is already resumed or cancelled from being
        // resumed a second time.
        if (acquireSessionContinue.get()?.isActive == true) {
            acquireSessionContinue.get()?.resume(session)
        }
    }
}

/**
 * Publishes the login state, unless this is only a login check, which leaves it as it is.
 */
internal fun acquireSessionUpdateLoginState(checkLoginOnly: Boolean, connection: ServerConnection, state: LoginState) {
    if (!checkLoginOnly) {
        connection.updateLoginState(state)
    }
}
