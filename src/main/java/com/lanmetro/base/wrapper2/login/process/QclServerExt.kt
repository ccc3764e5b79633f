/*
 * Extension members on QCL_Server that turn its string-coded flags ("1" or "0") into booleans,
 * choose ports for SSL or plain connections, build the ordered list of ways to connect, and clear
 * login state. Port lookups fall through in order: a user-typed port, then the stored internal or
 * external port, then the parsed system port, then LoginHelper's default. getConnectionMethods
 * supplies the list that both select-info functions mark against the remembered first-priority
 * method and address.
 */
package com.lanmetro.base.wrapper2.login.process

import android.content.Context

import com.lanmetro.base.uiv2.login.ConnectMethod
import com.lanmetro.cerificate.CertificateHelper
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_QNAPCommonResource

/**
 * Only the exact string "1" counts as secure; any other value, null included, gives false.
 */
fun QCL_Server.isSecureLogin(): Boolean {
    return ssl == "1"
}

fun QCL_Server.setSecureLogin(isSSl: Boolean) {
    ssl = if (isSSl) "1" else "0"
}

fun QCL_Server.internalPort(ssl: Boolean): Int {
    return if (ssl) internalHttpsPort else internalHttpPort
}

fun QCL_Server.externalPort(ssl: Boolean): Int {
    return if (ssl) externalHttpsPort else externalHttpPort
}

fun QCL_Server.isRememberPassword(): Boolean {
    return doRememberPassword == "1"
}

fun QCL_Server.setRememberPassword(rememberPassword: Boolean) {
    setRememberPassword(if (rememberPassword) "1" else "0")
}

/**
 * A system port string that doesn't parse as an integer, such as "" or "abc", falls back to
 * LoginHelper's default for the same SSL mode.
 */
fun QCL_Server.systemPort(ctx: Context, ssl: Boolean): Int {
    return (if (ssl) {
        systemSSLPort
    } else {
        systemPort
    }).toIntOrNull() ?: LoginHelper.getDefaultPort(ctx, ssl)
}


/**
 * A stored port is used only if it is positive, so 0 means unset. Example: internal HTTPS port 0
 * and systemSSLPort "8443" give 8443.
 */
fun QCL_Server.getInternalPortDefaultValue(ctx: Context, ssl: Boolean): Int {
    return if (internalPort(ssl) > 0) {
        internalPort(ssl)
    } else if (systemPort(ctx, ssl) > 0) {
        systemPort(ctx, ssl)
    } else {
        LoginHelper.getDefaultPort(ctx, ssl)
    }
}

fun QCL_Server.getExternalPortDefaultValue(ctx: Context, ssl: Boolean): Int {
    return if (externalPort(ssl) > 0) {
        externalPort(ssl)
    } else if (systemPort(ctx, ssl) > 0) {
        systemPort(ctx, ssl)
    } else {
        LoginHelper.getDefaultPort(ctx, ssl)
    }
}

/**
 * A typed port wins only if it parses to a positive number. "0" or "abc" become -1 through the
 * toIntOrNull fallback and defer to getInternalPortDefaultValue.
 */
fun QCL_Server.getUserInputInternalPortDefaultValue(ctx: Context, ssl: Boolean): Int {
    return if ((this.userInputInternalPort.toIntOrNull() ?: -1) > 0) {
        this.userInputInternalPort.toIntOrNull() ?: -1
    } else {
        getInternalPortDefaultValue(ctx, ssl)
    }
}

fun QCL_Server.getUserInputExternalPortDefaultValue(ctx: Context, ssl: Boolean): Int {
    return if ((this.userInputExternalPort.toIntOrNull() ?: -1) > 0) {
        this.userInputExternalPort.toIntOrNull() ?: -1
    } else {
        getExternalPortDefaultValue(ctx, ssl)
    }
}

// Each entry pairs a connect method type id with its address
fun QCL_Server.getConnectionMethods(): List<Pair<Int, String>> {
    // Entries are added in a fixed order: host (0), each local IP (1), device name (4), each DDNS
    // entry (7), then external IP (2). getConnectMethodsInfo returns its index against this order.
    val hostAddress = host
    var internalAddress = hostAddress ?: ""
    // IPv6 hosts are passed through appendIPV6 before listing. A null result from appendIPV6
    // leaves an empty address.
    if (hostAddress != null && QCL_QNAPCommonResource.isIPV6(internalAddress)) {
        internalAddress = QCL_QNAPCommonResource.appendIPV6(internalAddress) ?: ""
    }

    val connectMethodList = mutableListOf<Pair<Int, String>>()
    // The host entry is left out when hasDuplicateHostInfo reports true. Local, DDNS and other
    // entries are still added.
    if (!hasDuplicateHostInfo()) {
        connectMethodList += Pair(
            0,
            internalAddress
        )
    }
    for (localAddr in localIP.values) {
        connectMethodList += Pair(
            1,
            localAddr
        )
    }
    QCL_QNAPCommonResource.getDeviceNameFromServer(this)?.let {
        if (it.isNotEmpty()) {
            connectMethodList += Pair(
                4,
                it
            )
        }
    }
    for (ddns in ddnsList) {
        connectMethodList += Pair(
            7,
            ddns
        )
    }
    externalIP?.let {
        if (it.isNotEmpty()) {
            connectMethodList += Pair(
                2,
                it
            )
        }
    }
    return connectMethodList
}

fun QCL_Server.getConnectMethodsWithSelectInfo(): List<Triple<Int, String, Boolean>> {
    val connectMethods = getConnectionMethods()
    return connectMethods.map {
        // Marking happens only while the remember flag is set, and both the type and the address
        // must match. If several entries match, each one is marked true.
        if (isRememberLoginFirstPriority && it.first == loginFirstPriority && it.second == loginFirstPriorityAddress) {
            Triple(it.first, it.second, true)
        } else {
            Triple(it.first, it.second, false)
        }
    }
}

fun QCL_Server.getConnectMethodsInfo(): Triple<Int, List<ConnectMethod>, Boolean> {
    val methods = getConnectionMethods()
    // indexOfFirst gives -1 when nothing matches, the same value as when the flag is off. The
    // third element carries the flag so callers can tell these cases apart.
    val firstPriorityIndex = if (isRememberLoginFirstPriority) {
        methods.indexOfFirst {
            it.first == loginFirstPriority && it.second == loginFirstPriorityAddress
        }
    } else {
        -1
    }

    return Triple(
        firstPriorityIndex,
        methods.map {
            ConnectMethod(it.first, it.second)
        },
        isRememberLoginFirstPriority
    )
}

/**
 * Clears connection, OAuth, certificate, device and QID data and resets system ports to the
 * library constants. The cuid is kept unless clearCuid is true.
 */
fun QCL_Server.resetLoginInfo(ctx: Context, clearCuid: Boolean = false) {
    cleanLoginRelatedList()
    clearAllConnectionAdressInfo()
    isRememberLoginFirstPriority = false
    loginFirstPriority = 0
    loginFirstPriorityAddress = ""
    systemPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF
    systemSSLPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON
    resetOauthInfo()
    CertificateHelper.removeCertification(uniqueID, ctx) //清除憑證
    setMAC0("") //清除MAC0

    if (clearCuid) {
        setCuid("")
    }

    setDeviceName("")
    setModelName("")
    setQtoken("")
    setFWversoin("")
    setInternalModelName("")
    setDisplayModelName("")
    setIsQGenie(false)
    setSameNasConfirmSuccess(false)
    setTVRemoteServer(false)

    resetQIDInfo()
}

val QCL_Server.isQne: Boolean
    get() = hostType == 32L

fun QCL_Server.systemHttpPort(ctx: Context): Int {
    return systemPort.toIntOrNull() ?: LoginHelper.getDefaultPort(ctx, false)
}

fun QCL_Server.systemHttpsPort(ctx: Context): Int {
    return systemSSLPort.toIntOrNull() ?: LoginHelper.getDefaultPort(ctx, true)
}

/**
 * Lighter than resetLoginInfo: only the token, OAuth data and last-connection info are cleared,
 * and addresses and ports are kept.
 */
fun QCL_Server.resetAuthInfo() {
    setQtoken("")
    resetOauthInfo()
    resetLastConnectionInfo(false)
}

/**
 * Changes this instance in place and returns it. The token and password are wiped only when the
 * remember-password flag is not "1".
 */
fun QCL_Server.refineServer(): QCL_Server {
    if (!isRememberPassword()) {
        setQtoken("")
        setPassword("")
        setPWUIShown(false)
    }
    return this
}
