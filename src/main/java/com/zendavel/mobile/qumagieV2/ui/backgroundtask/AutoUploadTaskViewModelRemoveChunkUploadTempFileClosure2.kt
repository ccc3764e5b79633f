/*
 * Asks the server to stop each given task's chunk upload. A task qualifies only if its server
 * supports chunk upload and its upload id is not empty. Tasks are handled one at a time in list
 * order, each waiting for its own session.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import com.zendavel.mobile.qumagieV2.common.ext.supportChunkUpload
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.lanmetro.base.wrapper2.login.process.SessionModel
import kotlinx.coroutines.CoroutineScope

internal class AutoUploadTaskViewModelRemoveChunkUploadTempFileClosure2(
    private val tasks: List<AutoUploadTask>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        for (task in tasks) {
            val server = ServerConnectionManager.getServer(task.serverId)
            // An unknown serverId gives a null server, so the safe call fails the check and the
            // task is skipped.
            if (server?.supportChunkUpload() == true && task.uploadId.isNotEmpty()) {
                val session = SessionModel.getInstance()
                    .obtainSessionAsync(server.uniqueID)?.await()?.session
                // A null session skips this task and moves on to the tasks still left in the list.
                QuMagieApi.createApi(session ?: continue)?.transfer?.stopChunkUpload(task.uploadId)
            }
        }
    }
}
