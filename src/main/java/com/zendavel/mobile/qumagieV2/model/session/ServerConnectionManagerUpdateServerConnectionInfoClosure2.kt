/*
 * Runs as a suspend lambda over a CoroutineScope and does not use the scope itself. It takes
 * fields from a QCL_DomainIPList in a fixed order: LAN IPs, device name, DDNS list, external IP
 * and ports. It then clears the unknown-address mark and stamps the modified time. Next it may
 * merge matching cloud-device data through QBW_QidController. The server record is written by
 * uniqueID last, and SystemConfig.UPDATE_SERVERLIST is raised so the server list is refreshed.
 */
package com.zendavel.mobile.qumagieV2.model.session

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_QidController
import com.lanmetro.common.library.datastruct.QCL_DomainIPList
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import kotlinx.coroutines.CoroutineScope

// Copies the resolved domain/IP information onto the server and stores it in the server database.
internal class ServerConnectionManagerUpdateServerConnectionInfoClosure2(
    private val server: QCL_Server,
    private val domainIPList: QCL_DomainIPList
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        server.setLocalIP(domainIPList.lanIPsHashMap)
        var deviceName = domainIPList.myqnapcloudDeviceName

        // A null or empty device name falls back to a name derived from the myCloudNas DDNS host,
        // so both branches end in the same lookup.
        if (deviceName != null) {
            if (deviceName.length <= 0) {
                deviceName = null
            }
            if (deviceName == null) {
                deviceName = QCL_QNAPCommonResource.getDeviceNameFromMyqnapcloudDDNS(domainIPList.myCloudNas)
            }
        } else {
            deviceName = QCL_QNAPCommonResource.getDeviceNameFromMyqnapcloudDDNS(domainIPList.myCloudNas)
        }
        server.deviceName = deviceName
        var ddns = domainIPList.ddnsList
        // A null ddnsList is replaced with a new list, so the myCloudNas host can still be added
        // and passed to setAllDdnsToList.
        if (ddns == null) {
            ddns = ArrayList()
        }
        val myCloudNas = domainIPList.myCloudNas
        if (myCloudNas != null && myCloudNas.length > 0) {
            ddns.add(myCloudNas)
        }
        server.setAllDdnsToList(ddns)
        server.externalIP = domainIPList.extIP
        // An empty port string keeps the server's current port, while text such as "8080" sets
        // 8080; non-numeric text makes Integer.parseInt throw NumberFormatException and stops the
        // update before the database write.
        if (domainIPList.innerPort.length > 0) {
            server.internalHttpPort = Integer.parseInt(domainIPList.innerPort)
        }
        if (domainIPList.innerPortSsl.length > 0) {
            server.internalHttpsPort = Integer.parseInt(domainIPList.innerPortSsl)
        }
        if (domainIPList.externalPort.length > 0) {
            server.externalHttpPort = Integer.parseInt(domainIPList.externalPort)
        }
        if (domainIPList.externalPortSsl.length > 0) {
            server.externalHttpsPort = Integer.parseInt(domainIPList.externalPortSsl)
        }
        server.setUnknownDomainIP(false)
        server.updateModifiedTime()
        val mController = QBW_QidController(QuMagieApp.context)
        // The merge runs only when the controller holds at least one cloud device.
        if (mController.cloudDeviceListCount != 0) {
            mController.updateSimilarCloudDeviceToServer(server)
        }
        // The write happens after every field change, and the update flag is raised only once the
        // write has returned.
        ServerConnectionManager.serverDb.updateServer(server.uniqueID, server)
        SystemConfig.UPDATE_SERVERLIST = true
    }
}
