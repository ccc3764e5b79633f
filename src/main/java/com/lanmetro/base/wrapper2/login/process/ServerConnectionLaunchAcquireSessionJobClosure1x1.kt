/*
 * Runs one session-acquisition job for a server connection as a suspend lambda. It either switches
 * the connection method or acquires a session, then records success details on the connection. If
 * the connection has post-station types queued, it starts a background job on the IO dispatcher
 * that acquires a credential for each station and completes that station's deferred. On failure it
 * completes the station deferreds with the main error instead. The connection's state is reset at
 * the end unless the background post-station phase is still running, and that phase resets the
 * state itself when it finishes.
 */
package com.lanmetro.base.wrapper2.login.process

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.definevalue.QCL_LoginResult
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runInterruptible

internal class ServerConnectionLaunchAcquireSessionJobClosure1x1(
    private val server: QCL_Server,
    private val connection: ServerConnection,
    private val loginInfo: SessionModel.LoginInfo?,
    private val suspendForError: Boolean,
    private val doLogin: Boolean,
    private val loginOption: SessionModel.LoginOption?,
    private val scope: CoroutineScope,
) : suspend (CoroutineScope) -> SessionModel.SessionResult? {

    override suspend fun invoke(coroutineScope: CoroutineScope): SessionModel.SessionResult? {

        // Read before acquiring, because the acquisition may replace the server, including its
        // cuid.
        val newServer = server.isNewServer
        val originalCuid = server.cuid

        // Captured before the attempt, so the success info reports whether the previous login had
        // failed, not the state after this one.
        val isLoginFail = (connection.loginState.value is LoginState.LoginFail)
        
        // A switch target in loginInfo skips the full acquisition path; both calls may return
        // null.
        val outcome = if (loginInfo?.switchCurrentConnectionTo != null) {
            connection.switchConnectMethodWithoutLogin(server, loginInfo.switchCurrentConnectionTo)
        } else {
            connection.acquireSession(server, suspendForError, doLogin, loginOption, loginInfo)
        }
        
        val acquiredSession = outcome?.session
        // Only a non-null outcome with a valid session counts as success; a null outcome skips
        // both branches and goes straight to the final reset.
        if (outcome != null && acquiredSession != null && acquiredSession.isValid) {

            // The pair is set only when there was a cuid and it changed. For example, "A" becoming
            // "B" gives ("A", "B"), and an empty original cuid gives null.
            var oldNewCuid: Pair<String, String>?
            if (originalCuid.isNotEmpty() && originalCuid != outcome.session.server.cuid) {
                oldNewCuid = Pair(originalCuid, outcome.session.server.cuid)
            } else {
                oldNewCuid = null
            }
            
            val successInfo = SessionModel.OnSuccessInfo(
                newServer,
                doLogin,
                isLoginFail,
                oldNewCuid
            )
            
            this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.successInfo = successInfo
            
            // With no post-station types, nothing runs in the background and the final block below
            // resets the state.
            if (this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.postStationTypeSet.isNotEmpty()) {
                
                // The state change and the queue fill happen under one lock, so the final check
                // sees PostAcquireStationCredential and leaves the reset to the background job.
                this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.stateAccessLock.withLock {
                    this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.currentState = ServerConnection.State.PostAcquireStationCredential
                    this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.postProcessingQueue.addAll(this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.postStationTypeSet)
                }
                
                // run job in background
                this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.postDeferred = scope.async(Dispatchers.IO) {

                    // poll() may still return null if the queue is drained elsewhere between the
                    // check and the poll, so the loop breaks.
                    while (this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.postProcessingQueue.isNotEmpty()) {
                        
                        val station = this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.postProcessingQueue.poll() ?: break
                        
                        // each station starts again from the server of the acquired session
                        var nextServer = outcome.session.server
                        val controller = QBW_CommandResultController(suspendForError, nextServer)
                        // Stored on the connection so other code can reach the controller of the
                        // station that is running now.
                        this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.postRunningCmdCtrl = controller

                        // The blocking manager call runs so that cancelling the coroutine
                        // interrupts the thread it is waiting on.
                        val postAcquireOutcome = runInterruptible {
                            
                            this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.mngr.acquireSession(nextServer, false, false, controller, null, false, station)
                        }
                        
                        if (postAcquireOutcome.isValid) {
                            nextServer = postAcquireOutcome.server
                        }

                        val deferred = this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.deferredMap[station]
                        // A deferred completed elsewhere is not completed again. Its SessionResult
                        // carries the main session with LOGIN_SUCCESS, plus this station's result and
                        // error.
                        if (deferred != null && !deferred.isCompleted) {
                            val singleError = controller.errorCode
                            deferred.complete(SessionModel.SessionResult(outcome.session, QCL_LoginResult.LOGIN_SUCCESS, mapOf(station to postAcquireOutcome), mapOf(station to singleError)))
                        }
                    }
                    this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.log("All post Station Job is finished! reset to state none")
                    this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.stateAccessLock.withLock {
                        // This reset is reached only when every queued station has been processed
                        // without an exception.
                        this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.reset(false)
                    }
                }.apply {
                    // On cancellation or an exception the loop's own reset is never reached, so
                    // this handler resets the state instead.
                    invokeOnCompletion { throwable ->
                        if (throwable != null) {
                            throwable.printStackTrace()
                            this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.log("Error occurred when doing post Station Job is finished! reset to state none")
                            this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.stateAccessLock.withLock {
                                this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.reset(false)
                            }
                        }
                    }
                }
            }

        } else {
            // A failed attempt that still has an outcome completes every pending station deferred
            // with the main session and its error code, so their waiters resume; a null outcome
            // completes none.
            if (outcome != null) {
                // The set is copied under the lock and iterated outside it, so completing
                // deferreds does not hold the lock.
                this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.stateAccessLock.withLock { this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.postStationTypeSet.toList() }.forEach { station ->
                    this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.deferredMap[station]?.let { deferred ->
                        if (!deferred.isCompleted) {
                            deferred.complete(SessionModel.SessionResult(outcome.session, outcome.errorCode))
                        }
                    }
                }
            }
        }
        this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.stateAccessLock.withLock {
            // The state check stops this reset from ending a post-station phase that the
            // background job still owns.
            if (this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.currentState != ServerConnection.State.PostAcquireStationCredential) {
                this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.reset(false)
                this@ServerConnectionLaunchAcquireSessionJobClosure1x1.connection.log("Session job is finished! reset to state none")
            }
        }
        
        // In the post-station case this returns before the stations finish; their results arrive
        // through the deferreds.
        return outcome
    }
}
