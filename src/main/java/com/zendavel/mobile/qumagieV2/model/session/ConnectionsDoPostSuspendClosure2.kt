/*
 * Packages the arguments of one POST request into an object callable as a suspend function on a
 * CoroutineScope, so the request runs only when the closure is invoked. Invoking it builds the
 * header map and hands all stored values to Connections.doConnectionSuspend, returning its
 * ConnectResult.
 */
package com.zendavel.mobile.qumagieV2.model.session

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController

import kotlinx.coroutines.CoroutineScope

internal class ConnectionsDoPostSuspendClosure2(
    private val userAgent: String?
    ,private val ipForward: String?
    ,private val url: String
    ,private val postData: String?
    ,private val timeoutMs: Int
    ,private val keepSslCertInAsWhiteList: Boolean
    ,private val serverId: String?
    ,private val cancelCtr: QBW_CommandResultController?
    ,private val runOnCancelled: (() -> Unit)?
) : suspend (CoroutineScope) -> ConnectResult<String> {

    override suspend fun invoke(scope: CoroutineScope): ConnectResult<String> {

        // Optional headers are only sent when a value is present
        val headers = mutableMapOf<String, String>().also {
            if (!userAgent.isNullOrEmpty()) {
                it["User-Agent"] = userAgent
            }
            if (!ipForward.isNullOrEmpty()) {
                it["X-Forwarded-For"] = ipForward
            }
        }

        // The header map is always passed, even when empty, and the literal null and false
        // arguments are the same for every call from this closure.
        return Connections.doConnectionSuspend(
            "POST"
            ,url
            ,postData
            ,headers
            ,null
            ,timeoutMs
            ,keepSslCertInAsWhiteList
            ,serverId
            ,false
            ,cancelCtr
            ,runOnCancelled
        )

    }
}
