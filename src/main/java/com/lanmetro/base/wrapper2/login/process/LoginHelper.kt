/*
 * Works out how to reach a stored server and whether its login must first gather credentials. The
 * port, address type and port type derived from the server's settings are packed into an IP info
 * item. That item, together with the server's stored password or token, decides whether a user
 * info object is returned to prompt the user. A separate routine turns the controller's install
 * status into display text. The object keeps no state, so its methods can be called in any order.
 */
package com.lanmetro.base.wrapper2.login.process

import android.content.Context
import android.text.TextUtils
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_ProbeUserInfo
import com.lanmetro.base.wrapper.utility.QBW_LoginHelper
import com.lanmetro.base.wrapper2.R
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil
import com.lanmetro.common.library.util.QCL_QNAPCommonResource

object LoginHelper {
    /**
     * The region decides the defaults: inside China, 5001 with SSL and 5000 without are returned
     * as literals, and elsewhere the shared constants are used.
     */
    fun getDefaultPort(ctx: Context, useSsl: Boolean): Int = if (QCL_RegionUtil.isInChina(ctx)) {
        if (useSsl) 5001 else 5000
    } else {
        if (useSsl) QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON_INT else QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT
    }

    /**
     * Builds a connect item only for a server known by host name alone. It returns null when the
     * name is a device name or when any local IP, external IP or DDNS entry is stored.
     */
    fun getConnectInfo(server: QCL_Server): QCL_IPInfoItem? {
        val hostName = QCL_QNAPCommonResource.getFullHostName(server)
        var port: String
        var portType: Int

        // Auto port takes priority over the input mode. Modes 0 and 2 both read the internal port
        // with type 1, and any other mode reads the external port with type 2. For example, auto
        // port off and mode 1 gives userInputExternalPort with portType 2.
        if (server.isUseAutoPort) {
            portType = 1
            port = server.port
        } else if (0 == server.hostUseInputPortMode) { // internal access
            portType = 1
            port = server.userInputInternalPort
        } else if (2 == server.hostUseInputPortMode) { // internal access
            portType = 1
            port = server.userInputInternalPort
        } else {
            portType = 2
            port = server.userInputExternalPort
        }
        // Stays 0 when the host is neither DDNS nor a LAN IP. The DDNS check runs first, so a name
        // matching both checks gets 7.
        var connectType = 0

        if (QCL_QNAPCommonResource.checkIsDeviceName(hostName) ||
                server.localIP.isEmpty() == false || server.externalIP.isNotEmpty() || server.ddnsList.isEmpty() == false) {
            return null
        }

        if (QCL_QNAPCommonResource.checkIsDDNS(hostName)) {
            connectType = 7
        } else if (QCL_QNAPCommonResource.checkIsLanIP(hostName)) {
            connectType = 1
        }

        return createIpInfo(hostName, port, connectType, portType, server)
    }

    /**
     * Passes -1 and true as fixed arguments and copies the server's auto-port flag.
     */
    private fun createIpInfo(hostName: String, port: String, connectType: Int, portType: Int, server: QCL_Server): QCL_IPInfoItem? {
        return QCL_IPInfoItem(hostName, port, -1, connectType, portType, true, server.isUseAutoPort)
    }

    /**
     * Returns a user info object when the caller should prompt for credentials, and null when the
     * login goes ahead without a prompt.
     */
    fun showSecurityUI(context: Context?, server: QCL_Server, connectItem: QCL_IPInfoItem, commandResultController: QBW_CommandResultController?): QBW_ProbeUserInfo? {
        if (connectItem.isLoginDirect) {
            return null
        }
        // On the QNE path, a prompt object is returned only when no password is stored and the
        // password UI has not been shown yet.
        if (connectItem.isQNELogin) {
            if (TextUtils.isEmpty(server.password)) {
                if (!server.isPWUIShown) {
                    return QBW_ProbeUserInfo()
                }
            }
        } else {
            if (TextUtils.isEmpty(server.qtoken)) {
                // Without new-login support an empty user info is used instead of probing, and the
                // probe call gets 30 as a fixed argument.
                val userInfo: QBW_ProbeUserInfo = if (!connectItem.isSupportNewLogin) {
                    QBW_ProbeUserInfo()
                } else {
                    QBW_LoginHelper.probeUserInfo(
                            context,
                            connectItem,
                            server,
                            30, commandResultController
                    )
                }
                // The condition reduces to "passwordless enabled, or UI not yet shown". For
                // example, passwordless off with the UI already shown falls through to null.
                if (!userInfo.isPasswordlessEnable && !server.isPWUIShown || userInfo.isPasswordlessEnable) {
                    return userInfo
                }
            }
        }
        return null
    }

    fun getQPKGInstallingStatus(ctx: Context, commandResultController: QBW_CommandResultController) : String {
        // Status 2 and any unlisted value both yield the preparing text, while 3 and 5 format
        // their matching progress value into the string.
        return when (commandResultController.stationInstallStatus) {
            2 -> {
                ctx.resources.getString(R.string.installing_status_preparing)
            }
            3 -> {
                String.format(ctx.resources.getString(R.string.installing_status_downloading),
                        commandResultController.stationDownloadingProgress)
            }
            5 -> {
                String.format(ctx.resources.getString(R.string.installing_status_installing), commandResultController.stationInstallingProgress)
            }
            4 -> {
                ctx.resources.getString(R.string.dialogProcessing)
            }
            else -> {
                ctx.resources.getString(R.string.installing_status_preparing)
            }
        }
    }
}
