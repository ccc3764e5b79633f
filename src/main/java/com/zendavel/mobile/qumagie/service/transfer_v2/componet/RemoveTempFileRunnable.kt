/*
 * Sends a stop request for a task's chunked upload to its server, but only when that server
 * supports chunk upload and the task has an upload id; run blocks its thread while the session
 * lookup and the request run.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet

import com.zendavel.mobile.qumagieV2.common.ext.supportChunkUpload
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.runBlocking

class RemoveTempFileRunnable(val task: TransferTask) : Runnable {
    override fun run() {
        val server = ServerConnectionManager.getServer(task.serverID)
        // An unknown server id or an empty upload id sends nothing.
        if (server?.supportChunkUpload() == true && task.uploadId.isNotEmpty()) {
            runBlocking {
                val session = SessionModel.getInstance().obtainSessionAsync(server.uniqueID)?.await()?.session
                DebugLog.log("stop chunk upload: ${task.uploadId}")
                // With no session, only the log line above is written.
                session?.let {
                    QuMagieApi.createApi(it)?.transfer?.stopChunkUpload(task.uploadId)
                }
            }
        }
    }
}
