/*
 * Before login, tries to give a server without a qid its cloud identity. It runs only when a
 * device name can be derived from the server, and then asks the cloud controller to copy the qid
 * info of a similar cloud device onto the server.
 */
package com.lanmetro.base.wrapper2.login.process

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_QidController
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import kotlinx.coroutines.CoroutineScope

internal class ServerConnectionUpdateVlinkCloudInfoBeforeLoginClosure2(
    private val server: QCL_Server,
    private val connection: ServerConnection
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val deviceName = QCL_QNAPCommonResource.getDeviceNameFromServer(server)
        val qid = server.qid
        if (qid.isEmpty() && deviceName.isNotEmpty()) { //try map cloud info to server
            val cloudModel = QBW_QidController(connection.ctx)
            // With a device count of zero the update is skipped, and the server is left as it was.
            val deviceCount = cloudModel.cloudDeviceListCount
            if (deviceCount != 0) {
                cloudModel.updateSimilarCloudDeviceQidInfoToServer(server)
            }
        }
    }
}
