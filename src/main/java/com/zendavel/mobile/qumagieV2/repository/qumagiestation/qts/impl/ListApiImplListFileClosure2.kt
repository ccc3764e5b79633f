/*
 * Builds a resource-list query and sends it as a GET to the file-service path under urlPrefix,
 * with a 30 second timeout. It authenticates with the OAuth session id rather than usedSid. The
 * ConnectResult comes back unparsed, so callers decode the body themselves.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.impl

import android.net.Uri

import com.zendavel.mobile.qumagieV2.model.session.ConnectResult
import com.zendavel.mobile.qumagieV2.model.session.Connections

import kotlinx.coroutines.CoroutineScope

/**
 * Lists the content of [source] through the file service and returns the raw response.
 */
internal class ListApiImplListFileClosure2(
    private val source: String?,
    private val offset: Int,
    private val limit: Int,
    private val order: String,
    private val showHidden: Boolean,
    private val doRecursive: Boolean,
    private val listApiImpl: ListApiImpl,
    private val filter: String,
) : suspend (CoroutineScope) -> ConnectResult<String> {

    override suspend fun invoke(scope: CoroutineScope): ConnectResult<String> {
        // The builder has no scheme or path, so its string form is just the encoded query,
        // starting with '?'.
        val uriModifier = Uri.Builder()
        uriModifier.appendQueryParameter("source", source)
        uriModifier.appendQueryParameter("offset", offset.toString())
        uriModifier.appendQueryParameter("limit", limit.toString())
        // An empty order leaves the parameter out entirely.
        if (order.isNotEmpty()) {
            uriModifier.appendQueryParameter("order", order)
        }
        uriModifier.appendQueryParameter("show_hidden", showHidden.toString())
        uriModifier.appendQueryParameter("recursive", doRecursive.toString())
        // filter is concatenated after the built query without encoding.
        val destUrl = listApiImpl.urlPrefix + "/fs/v1/resource/list" + uriModifier + filter
        return Connections.doQneGet(
            listApiImpl.params.connectInfo.oauthSid,
            destUrl,
            isJson = true,
            timeoutMs = 30000,
            serverId = listApiImpl.params.serverUid
        )
    }
}
