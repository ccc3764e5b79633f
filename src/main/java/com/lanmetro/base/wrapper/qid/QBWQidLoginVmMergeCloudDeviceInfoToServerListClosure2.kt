/*
 * Pairs each local server that has no QID, or the same QID as the signed-in one, with its
 * best-scoring cloud device, and drops servers bound to other QIDs. When addServerIfNotExist is
 * set, every device that no server claimed becomes a new server carrying the QID. The returned
 * list holds the kept servers in input order, followed by the new ones in device order.
 */
package com.lanmetro.base.wrapper.qid

import com.zendavel.tutkcontroller.definevalue.CloudDeviceInfo
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.login.QCL_CloudUtil
import kotlinx.coroutines.CoroutineScope

// 合併邏輯
internal class QBWQidLoginVmMergeCloudDeviceInfoToServerListClosure2(
    private val servers: List<QCL_Server>,
    private val addServerIfNotExist: Boolean,
    private val cloudDevices: List<CloudDeviceInfo>,
    private val vm: QBW_QidLoginVm,
    private val qid: String,
) : suspend (CoroutineScope) -> List<QCL_Server> {

    override suspend fun invoke(scope: CoroutineScope): List<QCL_Server> {
        val result: ArrayList<QCL_Server> = ArrayList<QCL_Server>()
        val reuseCloudDevice = LinkedHashSet<Int>()
        for (server in servers) {
            // 僅空 QID 或 QID 相符的 server 才配對；其餘的 server 不放入結果
            if (server.qid.isEmpty() || QCL_CloudUtil.compareTwoQidInfo(vm.ctx, server.qid, qid)) {
                // 找出最匹配的設備
                val scoreList = ArrayList(cloudDevices.map { vm.qidController.calculateSimilarScore(server, it) })
                val maxIndex = vm.qidController.maxScoreIndex(scoreList)
                if (maxIndex >= 0) {
                    val cloudDeviceInfo = cloudDevices.get(maxIndex)
                    // Several servers may pick the same device index; the set keeps it once, and
                    // that device is skipped later when new servers are built.
                    reuseCloudDevice.add(maxIndex)
                    vm.updateSimilarCloudDeviceToServer(server, cloudDeviceInfo, qid, with(vm) { cloudDeviceInfo.getSeverBelongType() })
                    result.add(server)
                } else {
                    // An unmatched server with a QID has its QID info reset; one with an empty QID
                    // is kept unchanged.
                    if (!server.qid.isNullOrEmpty()) {
                        server.resetQIDInfo(false)
                    }
                    result.add(server)
                }
            }
        }

        if (addServerIfNotExist) {
            // With three devices and index 0 claimed twice, new servers are built for indices 1
            // and 2; an empty device list skips the loop.
            for (i in 0..<cloudDevices.size) {
                if (reuseCloudDevice.contains(i)) {
                    continue
                }
                val cloudDeviceInfo = cloudDevices.get(i)
                val newServer = with(vm) { cloudDeviceInfo.toQCLServer() }
                if(newServer.qid.isNullOrEmpty()) {
                    newServer.qid = qid
                }
                result.add(newServer)
            }
        }

        return result
    }
}
