/*
 * Coroutine body that asks the server whether a folder path and name form a source folder. It
 * finds the selected session's server through ServerConnectionManager, gets a session for it,
 * builds a QuMagieApi from that session and calls verifyFolderIsSource. It returns the data of a
 * CgiResult.Success, and null when any step yields nothing, the call fails or an exception is
 * thrown.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2VerifyCreatedFolderIsSourceClosure2(
    private val folderPath: String,
    private val folderName: String
) : suspend (CoroutineScope) -> Boolean? {
    override suspend fun invoke(scope: CoroutineScope): Boolean? {
        try {
            val server = CommonResource.getSelectedSession()?.server?.let { session ->
                session.uniqueID?.let { uid ->
                    ServerConnectionManager.getServer(uid)
                }
            } ?: return null
            // A logged-out server goes through the session check. Otherwise a session is obtained
            // by its unique ID. If either path gives no session, the method returns null.
            val api = if (server.isLoggedOut) {
                SessionModel.getInstance().checkSessionAsync(server)?.await()?.session?.let { session ->
                    QuMagieApi.createApi(session)
                }
            } else {
                SessionModel.getInstance().obtainSessionAsync(server.uniqueID)?.await()?.session?.let { session ->
                    QuMagieApi.createApi(session)
                }
            } ?: return null
            val result = api.list.verifyFolderIsSource(folderPath, folderName)
            return if (result is CgiResult.Success) {
                result.data
            } else {
                null
            }
        } catch (e: Exception) {
            // Exceptions, including those from the awaits, are logged and end as null, like a
            // non-success result.
            DebugLog.log(e)
            return null
        }
    }
}
