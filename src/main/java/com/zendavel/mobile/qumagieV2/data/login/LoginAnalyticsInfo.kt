/*
 * LoginAnalyticsInfo records the server's unique ID, the CGI type and provider, a connection type
 * and a start time when it is built. Later it reports one CGI outcome through
 * QCL_PrivacyUtil.addCgiAnalytics. create() derives the connection type from the server's IP info.
 * success() or fail() then goes through send(), which adds the end time.
 */
package com.zendavel.mobile.qumagieV2.data.login

import android.content.Context
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil

/**
 * startTime defaults to the moment of construction, so build the instance just before the CGI call
 * starts; copy() keeps the original start time.
 */
data class LoginAnalyticsInfo(
    val serverUid: String,
    val cgiType: String,
    val cgiProvider: String,
    val connectType: String,
    val startTime: Long = System.currentTimeMillis()
) {
    
    /**
     * Each call reports startTime and the current time as the start and end pair, so repeated
     * sends all share the same start.
     */
    fun send(ctx: Context, cgiResult: String, cgiResultCode: String) {
        QCL_PrivacyUtil.addCgiAnalytics(
            ctx,
            cgiProvider,
            cgiType,
            startTime,
            System.currentTimeMillis(),
            connectType,
            cgiResult,
            cgiResultCode,
            serverUid
        )
    }
    
    fun success(ctx: Context) {
        send(ctx, "Success", "")
    }
    
    /**
     * Failures carry a result code, which is "Login Error" unless given; success() always sends an
     * empty code.
     */
    fun fail(ctx: Context, cgiResultCode: String = "Login Error") {
        send(ctx, "Failure", cgiResultCode)
    }
    
    companion object {
        fun create(
            server: QCL_Server,
            ipInfo: QCL_IPInfoItem,
            cgiType: String,
            cgiProvider: String
        ): LoginAnalyticsInfo {
            // The connection type comes from the IP type plus the cloud link type and version, and
            // is kept as a string.
            return LoginAnalyticsInfo(
                serverUid = server.uniqueID,
                cgiType = cgiType,
                cgiProvider = cgiProvider,
                connectType = QCL_PrivacyUtil.getLogConnectType(
                    ipInfo.connectIPType,
                    ipInfo.myQNAPcloudLinkConnectType,
                    ipInfo.myQNAPcloudLinkVersion
                )
            )
        }
    }
}
