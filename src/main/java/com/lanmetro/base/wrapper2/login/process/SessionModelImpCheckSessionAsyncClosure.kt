/*
 * Awaits a deferred session result and turns it into a check result. For a valid session it can
 * mark the server's connection as logged in, save or update the server locally, and make it the
 * app main server, depending on the three flags.
 */
package com.lanmetro.base.wrapper2.login.process

import com.lanmetro.common.library.datastruct.QCL_Server
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal class SessionModelImpCheckSessionAsyncClosure(
    private val sessionDeferred: Deferred<SessionModel.SessionResult?>,
    private val updateLoginStateOnSuccess: Boolean,
    private val model: SessionModelImp,
    private val server: QCL_Server,
    private val saveOrUpdateServerOnSuccess: Boolean,
    private val setAsMainServerOnSuccess: Boolean
) : suspend (CoroutineScope) -> SessionModel.CheckResult {
    override suspend fun invoke(scope: CoroutineScope): SessionModel.CheckResult {
        // A null result, a null session and an invalid session all fall through to the failure
        // result at the bottom.
        val result = sessionDeferred.await()
        result?.session?.apply {
            if (isValid) {
                if (updateLoginStateOnSuccess) {
                    // Here the labelled server is the requested server, while serverHost and
                    // this.server inside apply belong to the session.
                    model.ensureConnectionExist(this@SessionModelImpCheckSessionAsyncClosure.server.uniqueID)
                        .updateLoginState(
                            LoginState.LoggedIn(
                                this@SessionModelImpCheckSessionAsyncClosure.server.uniqueID,
                                serverHost
                            )
                        )

                }
                // Setting the main server is nested in this branch, so it only happens when saving
                // is also requested.
                if (saveOrUpdateServerOnSuccess) {
                    this.server.isLoggedOut = false
                    //Save the server contents returned with the session into the local server table.
                    if (this.server.isNewServer) {
                        model.serverTable.newServerWithUUID(
                            this.server, this.server.uniqueID
                        )
                    } else {
                        model.serverTable.updateServer(this.server.uniqueID, this.server)
                    }

                    //Check if need to set this server as app main server
                    if (setAsMainServerOnSuccess) {
                        // The in-memory value and the stored preference are both set before the
                        // job that mirrors the main login state starts.
                        model._appMainServerId.value = this.server.uniqueID
                        model.sessionPrf.mainServerId = this.server.uniqueID
                        model.launchCollectAppMainLoginJob()
                    }
                }
                return SessionModel.CheckResult(
                    true,
                    this,
                    result.errorCode,
                    result.stationErrorCodes
                )
            }
        }

        // The error code is -1 only when no result arrived at all; an invalid session keeps the
        // result's own code, with no station codes.
        return SessionModel.CheckResult(
            false,
            null,
            result?.errorCode ?: -1,
            emptyMap()
        )
    }
}
