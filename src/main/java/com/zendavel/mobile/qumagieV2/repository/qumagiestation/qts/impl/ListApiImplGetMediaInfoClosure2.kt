/*
 * Fetches detail info for one media entry by posting its id to a CGI script chosen by media type.
 * The language, record=0 and the session id go in the query string. The response is parsed with
 * Gson into PhotoInfo, and only status "0" counts as success; a null result or any other status
 * gives CgiResult.Fail. Unlike fileCheck, a malformed body throws inside the try and surfaces as
 * CgiResult.Error rather than Fail.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.impl

import com.google.gson.Gson
import com.zendavel.mobile.qumagie.controller.autoupload.AuthController
import com.zendavel.mobile.qumagie.network.model.photos.detail.PhotoInfo
import com.zendavel.mobile.qumagieV2.model.session.ConnectResult
import com.zendavel.mobile.qumagieV2.model.session.Connections
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the detail info of [fileItem] from the station.
 */
internal class ListApiImplGetMediaInfoClosure2(
    private val fileItem: QCL_MediaEntry,
    private val listApiImpl: ListApiImpl,
) : suspend (CoroutineScope) -> CgiResult<PhotoInfo> {

    override suspend fun invoke(scope: CoroutineScope): CgiResult<PhotoInfo> {
        val mediatype = fileItem.mediaType
        val lang = AuthController.securityQuestionLanguageMapping()
        // mediaType becomes the script name, so a media type of photo would call photo.php. The
        // value is not encoded here.
        val destUrl =
            listApiImpl.urlPrefix + listApiImpl.usedCgi + mediatype + ".php?a=getInfo&lang=" + lang + "&record=0&sid=" + listApiImpl.usedSid

        // The id is appended to the body without URL encoding.
        val postData = "&f=" + fileItem.id
        // Keeps the session id out of the log
        DebugLog.log("getMediaInfo destUrl: " + destUrl.replace("sid=" + listApiImpl.usedSid, "sid=***"))
        DebugLog.log("getMediaInfo postData: $postData")
        val result = Connections.doPostSuspend(
            url = destUrl,
            postData = postData,
            keepSslCertInAsWhiteList = false,
            serverId = listApiImpl.serverUid,
            userAgent = "QNAP QuMagie for Android 2.0.0",
            ipForward = listApiImpl.params.connectInfo.forwardIp,
        )
        DebugLog.log("getMediaInfo result: $result")
        return when (result) {
            is ConnectResult.Success -> {
                val responseBody = result.data
                try {
                    val gson = Gson()
                    // Gson returns null for an empty body, which the null check below maps to
                    // Fail. Malformed JSON throws instead and reaches the catch.
                    val jsonResponse: PhotoInfo? =
                        gson.fromJson(responseBody, PhotoInfo::class.java)
                    if (jsonResponse == null) {
                        CgiResult.Fail()
                    } else {
                        if (jsonResponse.status == "0") {
                            CgiResult.Success(jsonResponse)
                        } else {
                            CgiResult.Fail()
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
