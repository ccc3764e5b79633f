/*
 * Runs after a successful login to bring the session's server record up to date. It clears cached
 * logout info, fills in missing cloud-link IDs and fetches the domain/IP list. It then stores the
 * password, restores the auto-upload destination, clears the logout flag and saves the connection
 * info. The domain list acts as a gate: when it is null, every later step is skipped, but any
 * cloud-link IDs already set stay on the server object. Only a new server with connectMode 1 whose
 * host differs from its device name gets the cloud-link connect screen.
 */
package com.zendavel.mobile.qumagie

import com.zendavel.mobile.qumagie.controller.ListController
import com.zendavel.mobile.qumagie.database.ServerLocalSettingDatabase
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.lanmetro.base.ui.activity.passcode.QBU_ForegroundCallbacks
import com.lanmetro.base.wrapper.loginmanager.cloud.QBW_CloudLinkInfoManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_VlinkInfoConfiguration
import com.lanmetro.base.wrapper2.login.dialog.cloudlink.QBW_ConnectViaCloudLinkActivity
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class QuMagieAppDoInitAfterUserAgreeClosure3x2x1(
    private val session: QCL_Session,
    private val app: QuMagieApp,
    private val successInfo: SessionModel.OnSuccessInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ServerConnectionManager.updateCacheServerLogoutInfo(session.server.uniqueID)
        val qcl_server = session.server
        //If the server's vlinkId is empty, fetch vlink info to update it
        val deviceName = QCL_QNAPCommonResource.getDeviceNameFromServer(qcl_server)
        // The cloud-link lookup runs only when a device name is known and no vlinkId is stored
        // yet; a null result leaves both IDs unchanged.
        if (deviceName.isNotEmpty() && qcl_server.vlinkId.isEmpty()) {
            QBW_CloudLinkInfoManager.getInstance().getVlinkInfo(
                QBW_VlinkInfoConfiguration.Builder().setServer(qcl_server).setLoginStatusListener(null).setContext(app.applicationContext).build(),
                QBW_CommandResultController(),
                true)?.let{
                qcl_server.deviceId = it.searchDeviceId
                qcl_server.vlinkId = it.cloudDeviceConnectionInfo.getVlinkId()
            }
        }
        val domainIpList = ListController.getDomainListEX(session, QBW_CommandResultController())
        domainIpList ?: run{ // no need to update domain info
            DebugLog.log("domainIpList is null, skip updateDomainIpInfo")
            return
        }
        // The password is written to the local settings database only when doRememberPassword is
        // anything other than exactly "1", and the database is closed right after.
        if(qcl_server.doRememberPassword != "1"){
            //save into local sqlite db
            val serverLocalDb = ServerLocalSettingDatabase(app.applicationContext)
            serverLocalDb.setPassword(qcl_server.getUniqueID(), session.getPassword())
            serverLocalDb.close()
        }
        ServerConnectionManager.restorePersistedAutoUploadDestination(qcl_server)

        // The flag is cleared first so the server is already marked logged in when it is handed to
        // updateServerConnectionInfo.
        qcl_server.isLoggedOut = false // reset the logout flag after successful connection
        ServerConnectionManager.updateServerConnectionInfo(qcl_server, domainIpList)
        DebugLog.log("isnewServer: ${successInfo.isNewServer}, deviceName: ${qcl_server.deviceName}, connectMode: ${qcl_server.connectMode}, host: ${qcl_server.host}")
        if(successInfo.isNewServer && qcl_server.deviceName.isNotEmpty() && qcl_server.connectMode == 1 && qcl_server.host != qcl_server.deviceName) {
            // The activity is started on the main dispatcher; if no activity is in the foreground,
            // nothing is started.
            withContext(Dispatchers.Main){
                QBU_ForegroundCallbacks.get().foreGroundActivity?.let {
                    QBW_ConnectViaCloudLinkActivity.startActivity(it, qcl_server)
                }
            }
        }
    }
}
