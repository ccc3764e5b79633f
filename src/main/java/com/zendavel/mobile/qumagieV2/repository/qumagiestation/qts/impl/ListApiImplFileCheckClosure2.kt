/*
 * Checks one path in the station's media library. The path is resolved for the current user and
 * split into its parent directory and last segment. Both are posted form-style to the fileCheck
 * endpoint, while the session id goes in the URL. The response is parsed with Jackson into
 * fileCheck, and only a parsed body whose status is "1" becomes CgiResult.Success. An unparsable
 * body or any other status gives CgiResult.Fail, and a transport error is passed on as
 * CgiResult.Error.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.impl

import com.fasterxml.jackson.core.type.TypeReference
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagieV2.common.ext.parsePath
import com.zendavel.mobile.qumagieV2.common.ext.removeFirstSplashAndAddLastSplash
import com.zendavel.mobile.qumagieV2.data.file.toRealPath
import com.zendavel.mobile.qumagieV2.model.session.ConnectResult
import com.zendavel.mobile.qumagieV2.model.session.Connections
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.fileCheck
import com.zendavel.mobile.qumagieV2.util.JacksonUtil
import com.lanmetro.debugtools.DebugLog

import java.net.URLEncoder

import kotlin.collections.last

import kotlinx.coroutines.CoroutineScope

/**
 * Asks the station whether the file at [path] exists in the media library.
 */
internal class ListApiImplFileCheckClosure2(
    private val path: String,
    private val listApiImpl: ListApiImpl,
) : suspend (CoroutineScope) -> CgiResult<fileCheck> {

    override suspend fun invoke(scope: CoroutineScope): CgiResult<fileCheck> {
        // pathInfo.path is a list of segments. If it is empty, last() below throws
        // NoSuchElementException, which leaves invoke instead of becoming a CgiResult.
        val pathInfo = path.toRealPath(listApiImpl.userName).parsePath()
        val mdir = pathInfo.parentPath().removeFirstSplashAndAddLastSplash()
        val mfile = pathInfo.path.last()
        val destUrl = listApiImpl.urlPrefix + listApiImpl.usedCgi + "v1/medialib/fileCheck?sid=" + listApiImpl.usedSid
        // Each value is form-encoded with URLEncoder, where a space becomes '+', before
        // replaceBlank runs on the encoded text.
        val postData = "&dir=" + CommonResource.replaceBlank(URLEncoder.encode(mdir, "UTF-8")) + "&file=" + CommonResource.replaceBlank(URLEncoder.encode(mfile,"UTF-8"))
        // Keeps the session id out of the log
        val logUrl = destUrl.replace("sid=" + listApiImpl.usedSid, "sid=***")
        DebugLog.log("0628 destUrl: $logUrl")
        DebugLog.log("0628 postData: $postData")
        DebugLog.log("0628 all : $logUrl$postData")
        val result = Connections.doPostSuspend(
            url = destUrl,
            postData = postData,
            keepSslCertInAsWhiteList = false,
            serverId = listApiImpl.serverUid,
            userAgent = "QNAP QuMagie for Android 2.0.0",
            ipForward = listApiImpl.params.connectInfo.forwardIp
        )
        DebugLog.log("0628 result: $result")
        return when (result) {
            is ConnectResult.Success -> {
                val responseBody = result.data
                try {
                    val mapper = JacksonUtil.getJsonMapper()
                    // Parse errors are caught here and turned into null, so they end as Fail. The
                    // outer catch only sees exceptions from elsewhere in the block.
                    val jsonResponseString:fileCheck? = try {
                        mapper.readValue(responseBody,object : TypeReference<fileCheck>() {})
                    } catch (e: Exception) {
                        DebugLog.log(e)
                        null
                    }
                    if (jsonResponseString == null) {
                        return CgiResult.Fail()
                    } else {
                        // Success here is status "1", whereas the getInfo call in the media info
                        // request treats "0" as success.
                        if (jsonResponseString.status == "1") {
                            CgiResult.Success(jsonResponseString)
                        } else {
                            return CgiResult.Fail()
                        }
                    }
                } catch (e: Exception) {
                    DebugLog.log(e)
                    CgiResult.Error(e)
                }
            }
            is ConnectResult.Fail -> {
                CgiResult.Fail()
            }
            is ConnectResult.Error -> {
                DebugLog.log(result.exception)
                CgiResult.Error(result.exception)
            }
        }
    }
}
