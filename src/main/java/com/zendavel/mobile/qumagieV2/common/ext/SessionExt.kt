/*
 * Reads JSON strings without failing on missing keys and builds the API client used for
 * authentication from a session's host, port, scheme, session ids, user and forwarding address.
 */
package com.zendavel.mobile.qumagieV2.common.ext

import com.zendavel.mobile.qumagieV2.data.file.Source
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ConnectInfo
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.QtsApiImpl
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * Any JSONException, such as one from a missing key, gives an empty string instead of propagating.
 */
fun JSONObject.getStringOrEmpty(tag: String) =
    try {
        getString(tag)
    } catch (e: JSONException) {
        ""
    }

fun QCL_Session.createApiForAuthController(isQne: Boolean? = null): QuMagieApi {
    // An explicit argument wins; when it is null, the server's host type picks the source the
    // client targets.
    val isQne = isQne ?: server.isQneNas
    val connectInfo = ConnectInfo(
        hostUrl = serverHost,
        port = portInt,
        useHttps = ssl == "https://",
        sid = sid,
        systemSid = systemSid,
        quMagieVersion = (server?.quMagieVersion ?: ""),
        userName = username,
        internalModelName = "",
        oauthSid = oauthSid,
        forwardIp = xForwardIp,
    )
    // Both branches build the same QtsApiImpl with the same parameters and differ only in the
    // source, QTS or QNE. The connection info is attached through also before the client receives
    // the params.
    return if (!isQne) {
        QtsApiImpl(
            params = QuMagieApi.Params(
                serverUid = server.uniqueID,
                connectType = QCL_PrivacyUtil.getLogConnectType(
                    QCL_PrivacyUtil.getIPConnectType(serverHost),
                    myQNAPcloudLinkConnectType,
                    myQNAPcloudLinkVersion
                ),
                source = Source.Remote.QTS(),
            ).also {
                it.connectInfo = connectInfo
            },
        )
    } else {
        QtsApiImpl(
            params = QuMagieApi.Params(
                serverUid = server.uniqueID,
                connectType = QCL_PrivacyUtil.getLogConnectType(
                    QCL_PrivacyUtil.getIPConnectType(serverHost),
                    myQNAPcloudLinkConnectType,
                    myQNAPcloudLinkVersion
                ),
                source = Source.Remote.QNE()
            ).also {
                it.connectInfo = connectInfo
            },
        )
    }
}
