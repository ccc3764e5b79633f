/*
 * Gets a QuMagieApi for the server, asks it to create the folder, and turns the outcome into one
 * of the integer codes listed below. A logged-in server looks up its session by unique ID, while a
 * logged-out one has its session checked against the server object. Only a successful creation
 * leads to a second call, which checks whether the new folder is a source folder.
 */
package com.zendavel.mobile.qumagie.fragment.pathselector

import com.zendavel.mobile.qumagieV2.data.file.action.FileAction
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.datastruct.QCL_Server

import kotlinx.coroutines.CoroutineScope

/**
 * Creates [folderName] under [parentPath] and returns a result code:
 * 0 success, 1 created but not a source folder, 2 error, 3 verification failed,
 * 4 folder already exists, 5 permission denied.
 */
internal class UploadPathProviderAddFolderClosure(
    private val server: QCL_Server,
    private val parentPath: String,
    private val folderName: String
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {

        val sessionModel = SessionModel.getInstance()
        // Both branches give null if either the async handle or its session is null, and the null
        // is then caught by the check below.
        val quMagieApi: QuMagieApi? = if (!server.isLoggedOut()) {
            val id = server.uniqueID
            val asyncResult = sessionModel.obtainSessionAsync(id)
            val session =
                asyncResult?.await()?.session
            session?.let { QuMagieApi.createApi(it) }
        } else {
            val checkAsync = sessionModel.checkSessionAsync(server)
            val session = checkAsync?.await()?.session
            session?.let { QuMagieApi.createApi(it) }
        }

        // Failing to get a session gives the same code 2 as a generic error, so callers cannot
        // tell the two apart.
        if (quMagieApi == null) return 2

        val pm = quMagieApi.list

        val newFolder = pm.newFolder(parentPath, folderName)
        // Any CgiResult other than Success returns 2 before the status is read.
        val newFolderValue = (newFolder as? CgiResult.Success)?.data
            ?: return 2

        return when (newFolderValue.status) {
            FileAction.Status.FolderExist -> {
                4
            }

            FileAction.Status.PermissionDenied -> {
                5
            }

            FileAction.Status.Success -> {
                // If this check call fails, the result is 3 even though the folder was already
                // created.
                val folderParentPath = pm.verifyFolderIsSource(parentPath, folderName)
                if (folderParentPath is CgiResult.Success) {
                    if (folderParentPath.data) {
                        0
                    } else {
                        1
                    }
                } else {
                    3
                }
            }

            else -> {
                // Every status not handled above, for example an unexpected server reply, falls
                // back to 2.
                2
            }
        }
    }
}
