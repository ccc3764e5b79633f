/*
 * Refreshes a signed-in QID's cloud devices: it fetches the my, shared and organization lists,
 * replaces the QID's stored device rows, merges the devices into the current server list through
 * the view model, and saves each server. The personal list is required, so if its fetch fails the
 * run stops before any DB change. Unlike the target-server check, this path adds no target server
 * and no similarity check gates the update.
 */
package com.lanmetro.base.wrapper.qid

import android.app.Application
import com.zendavel.tutkcontroller.definevalue.CloudDeviceInfo
import com.lanmetro.common.library.database.QCL_ServerListDatabaseManager
import com.lanmetro.common.library.login.QCL_CloudInfo
import kotlinx.coroutines.CoroutineScope

internal class QBWQidLoginVmUpdateQidCloudDeviceListClosure2(
    private val qid: String,
    private val vm: QBW_QidLoginVm,
    private val accessToken: String,
    private val refreshToken: String,
    private val addServerIfNotExist: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // fetch 設備清單並寫 DB（my / shared / organization 三路）
        val cloudInfo = QCL_CloudInfo("", qid, "")
        val success = ArrayList<CloudDeviceInfo>()

        val isMyDeviceListFetched = vm.vlinkController.fetchMyDeviceList(cloudInfo)
        if (isMyDeviceListFetched) {
            success.addAll(vm.vlinkController.myDeviceList)
        }
        val isSharedDeviceListFetched = vm.vlinkController.fetchSharedDeviceList(cloudInfo)
        if (isSharedDeviceListFetched) {
            success.addAll(vm.vlinkController.sharedToMeDeviceList)
        }
        val isOrganizationDeviceListFetched = vm.vlinkController.fetchOrganizationDeviceList(cloudInfo)
        if (isOrganizationDeviceListFetched) {
            success.addAll(vm.vlinkController.organizationDeviceList)
        }

        // With the personal device list fetch failed, the old device list in the DB stays untouched.
        if (!isMyDeviceListFetched) {
            // my 清單失敗 → FetchDeviceListFail
            vm.emitUiEvent(UiEvent.FetchDeviceListFail)
            return
        }

        // Old rows are deleted before the new set is written, so a shared or organization list
        // whose fetch failed drops out of the DB.
        vm.qidController.deleteCloudDeviceListFromDB(qid)
        vm.qidController.writeCloudDeviceIntoDB(qid, accessToken, refreshToken, success)

        val serverList = vm.serverController.serverList ?: ArrayList()
        val updatedServerList = vm.mergeCloudDeviceInfoToServerList(qid, serverList, success, addServerIfNotExist)

        val databaseManager = QCL_ServerListDatabaseManager(vm.getApplication<Application>())
        // The merged list is walked from last to first, so new servers are inserted in reverse of
        // merge order.
        for (server in updatedServerList.reversed()) {
            if (server.uniqueID?.isNotEmpty() == true) {
                vm.serverController.updateServerNoChangeOrderToDB(server.uniqueID, server)
                databaseManager.setCloudAccessPermission(server.uniqueID, true)
            } else {
                vm.serverController.newServer(server)
            }
        }

        // 只依 my / shared 清單的 fetch 結果決定成功與否
        if (isMyDeviceListFetched || isSharedDeviceListFetched) {
            // State is set to Success before the event is emitted, and the event carries
            // vm.targetServer rather than a constructor argument.
            vm.state = QidState.Success
            vm.emitUiEvent(UiEvent.QidLoginSuccess(qid, vm.qidSite, vm.displayName, vm.targetServer))
        } else {
            vm.emitUiEvent(UiEvent.FetchDeviceListFail)
        }
    }
}
