/*
 * Fetches a QID's my, shared and organization cloud device lists, checks that some fetched device
 * resembles targetServer, then stores the devices and syncs the local server list before reporting
 * login success. Each list whose fetch succeeds is appended, in that order, to one combined list.
 * If all three fetches fail, or no device scores as similar, the run ends early with a UI event
 * and writes nothing. Otherwise the devices go to the DB, targetServer is appended to the server
 * list if absent, and the view model merges that list with the devices before each server is
 * updated or inserted.
 */
package com.lanmetro.base.wrapper.qid

import android.app.Application
import com.zendavel.cloud.QnapCloud
import com.zendavel.tutkcontroller.definevalue.CloudDeviceInfo
import com.lanmetro.common.library.database.QCL_ServerListDatabaseManager
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.login.QCL_CloudInfo
import com.lanmetro.common.library.login.QCL_CloudUtil
import kotlinx.coroutines.CoroutineScope

internal class QBWQidLoginVmCheckTargetServerExistInCloudDeviceListThenUpdateClosure2(
    private val qid: String,
    private val vm: QBW_QidLoginVm,
    private val accessToken: String,
    private val refreshToken: String,
    private val targetServer: QCL_Server,
    private val addServerIfNotExist: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val qid_cloudInfo = QCL_CloudInfo("", qid, "")
        val success = ArrayList<CloudDeviceInfo>()

        // Each fetch returns a success flag, and its list is read from vlinkController only after
        // that flag is true.
        val isMyDeviceListFetched = vm.vlinkController.fetchMyDeviceList(qid_cloudInfo)
        if (isMyDeviceListFetched) {
            success.addAll(vm.vlinkController.myDeviceList)
        }
        val isSharedDeviceListFetched = vm.vlinkController.fetchSharedDeviceList(qid_cloudInfo)
        if (isSharedDeviceListFetched) {
            success.addAll(vm.vlinkController.sharedToMeDeviceList)
        }
        val isOrganizationDeviceListFetched = vm.vlinkController.fetchOrganizationDeviceList(qid_cloudInfo)
        if (isOrganizationDeviceListFetched) {
            success.addAll(vm.vlinkController.organizationDeviceList)
        }

        if (!isMyDeviceListFetched && !isSharedDeviceListFetched && !isOrganizationDeviceListFetched) {
            // 三路皆失敗 → FetchDeviceListFail
            vm.emitUiEvent(UiEvent.FetchDeviceListFail)
            return
        }

        // 檢查是否有相似的設備可以配對
        // 呼叫 calculateSimilarScore 逐一 map CloudDeviceInfo → score
        val scoreList = ArrayList(success.map { vm.qidController.calculateSimilarScore(targetServer, it) })
        // Every combined device is scored against targetServer, and a negative index from
        // maxScoreIndex is treated as no similar device.
        val maxIndex = vm.qidController.maxScoreIndex(scoreList)

        // 如果分數 < 0 (代表完全沒有相似相符的 Server) -> 發出 ServerNotMatch
        if (maxIndex < 0) {
            // 登出 qid 並移除 credential
            if (!vm.qidExist) {
                // Only when vm.qidExist is false is the QID signed out and its credential removed;
                // the nickname is looked up either way.
                vm.vlinkController.signOutQid(QCL_CloudInfo("", qid, ""), true)
                QnapCloud.getCredentialModel(vm.ctx).removeCredential(qid)
            }
            // 回傳帳號暱稱給 ServerNotMatch
            val userName = QCL_CloudUtil.getNickInfo(vm.ctx, qid)
            vm.emitUiEvent(UiEvent.ServerNotMatch(targetServer, userName))
            return
        }

        // 寫入 DB
        vm.qidController.writeCloudDeviceIntoDB(qid, accessToken, refreshToken, success)

        val serverList = vm.serverController.serverList ?: ArrayList()

        // A blank uniqueID never counts as present, so such a target is always appended; a target
        // with ID A1 already in the list adds nothing.
        val isServerExistInList =
            targetServer.uniqueID.isNotEmpty() && serverList.any { it.uniqueID == targetServer.uniqueID }

        if (!isServerExistInList) {
            serverList.add(targetServer)
        }

        val updatedServerList = vm.mergeCloudDeviceInfoToServerList(qid, serverList, success, addServerIfNotExist)

        val databaseManager = QCL_ServerListDatabaseManager(vm.getApplication<Application>())
        for (server in updatedServerList) {
            // A null or empty uniqueID sends the server to newServer; otherwise it is updated in
            // place and granted cloud access permission.
            if (server.uniqueID?.isNotEmpty() == true) {
                vm.serverController.updateServerNoChangeOrderToDB(server.uniqueID, server)
                databaseManager.setCloudAccessPermission(server.uniqueID, true)
            } else {
                vm.serverController.newServer(server)
            }
        }

        // 依 my / shared / organization 清單的 fetch 結果決定成功與否
        if (isMyDeviceListFetched || isSharedDeviceListFetched || isOrganizationDeviceListFetched) {
            vm.emitUiEvent(UiEvent.QidLoginSuccess(qid, vm.qidSite, vm.displayName, targetServer))
        } else {
            vm.emitUiEvent(UiEvent.FetchDeviceListFail)
        }
    }
}
