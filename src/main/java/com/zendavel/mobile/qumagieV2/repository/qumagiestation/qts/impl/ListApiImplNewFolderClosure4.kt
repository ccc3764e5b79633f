/*
 * Creates a folder by sending a GET to the media library newFolder endpoint. The session id, the
 * normalized parent directory and the URL-encoded new name all go in the query string. A body that
 * Jackson cannot parse into CreateFolderResponse gives CgiResult.Fail. Any parsed body gives
 * CgiResult.Success, even when the station reports a problem. In that case the numeric status and
 * the duplicate flag go to FileAction.Status.getNewFolderStatus, which decides what the result
 * means, and the raw status is kept as orgErrorCode.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.impl

import com.fasterxml.jackson.core.type.TypeReference
import com.zendavel.mobile.qumagie.network.model.folder.CreateFolderResponse
import com.zendavel.mobile.qumagieV2.common.ext.removeFirstSplashAndAddLastSplash
import com.zendavel.mobile.qumagieV2.common.ext.urlEncode
import com.zendavel.mobile.qumagieV2.data.file.toRealPath
import com.zendavel.mobile.qumagieV2.data.file.action.FileAction
import com.zendavel.mobile.qumagieV2.data.file.action.FileActionResult
import com.zendavel.mobile.qumagieV2.model.session.ConnectResult
import com.zendavel.mobile.qumagieV2.model.session.Connections
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.util.JacksonUtil
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope

/**
 * Creates the folder [newName] inside [folderPath] on the station.
 */
internal class ListApiImplNewFolderClosure4(
    private val folderPath: String,
    private val listApiImpl: ListApiImpl,
    private val newName: String,
) : suspend (CoroutineScope) -> CgiResult<FileActionResult> {

    override suspend fun invoke(scope: CoroutineScope): CgiResult<FileActionResult> {
        // The directory is resolved and normalized the same way fileCheck builds its dir, so both
        // endpoints get paths in one shape.
        val mPath = folderPath.toRealPath(listApiImpl.userName).removeFirstSplashAndAddLastSplash()
        val destUrl = listApiImpl.urlPrefix + listApiImpl.usedCgi + "v1/medialib/newFolder?sid=" + listApiImpl.usedSid + "&dir=" +
                mPath.urlEncode() + "&name=" + newName.urlEncode()
        // Keeps the session id out of the log
        DebugLog.log("destUrl: " + destUrl.replace("sid=" + listApiImpl.usedSid, "sid=***"))
        // The arguments are positional, so their order has to follow doGetSuspend's parameter
        // list, with the trailing null filling its last parameter.
        val result = Connections.doGetSuspend(
            destUrl,
            false,
            120000,
            listApiImpl.serverUid,
            "QNAP QuMagie for Android 2.0.0",
            listApiImpl.params.connectInfo.forwardIp,
            null,
        )
        DebugLog.log("result: $result")
        return when (result) {
            is ConnectResult.Success -> {
                val responseBody = result.data
                val mapper = JacksonUtil.getJsonMapper()
                val jsonResponseString:CreateFolderResponse? = try {
                    mapper.readValue(responseBody, object : TypeReference<CreateFolderResponse>() {})
                } catch (e: Exception) {
                    DebugLog.log(e)
                    null
                }
                if (jsonResponseString == null) {
                    return CgiResult.Fail()
                } else {
                    val status = jsonResponseString.status.toInt()
                    // id is left as an empty string. Status mapping is delegated, so a new station
                    // status code is handled in getNewFolderStatus rather than here.
                    CgiResult.Success(
                        FileActionResult(
                            id = "",
                            status = FileAction.Status.getNewFolderStatus(status, jsonResponseString.duplicate),
                            orgErrorCode = status
                        )
                    )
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
