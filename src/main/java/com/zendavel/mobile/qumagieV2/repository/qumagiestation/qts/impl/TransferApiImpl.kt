/*
 * Wraps three upload.php CGI requests for chunked uploads, start, status and stop, each chosen by
 * the t query value. Every method builds its URL from urlPrefix, usedCgi and usedSid, then calls
 * Connections.doGetSuspend on the IO dispatcher with the same arguments. Each maps the outcome the
 * same way: a parsed body with status "0" succeeds, and any other body or a connection Fail gives
 * CgiResult.Fail. A connection Error is logged and returned as CgiResult.Error carrying the
 * exception. The status and stop requests name the upload by a chunkId.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.impl

import com.google.gson.Gson
import com.zendavel.mobile.qumagieV2.model.filetransfer.chunkupload.ChunkUploadResponse
import com.zendavel.mobile.qumagieV2.model.session.ConnectResult
import com.zendavel.mobile.qumagieV2.model.session.Connections
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiShareData
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TransferApiImpl(
    private val params: QuMagieApi.Params,
    private val cacheShareCb: CgiShareData.UpdateCallback? = null,
) : QuMagieApi.ApiImplBase(params, cacheShareCb), QuMagieApi.TransferApi {

    /**
     * Resolves to the size field of the status response.
     */
    override suspend fun getChunkUploadStatus(chunkId: String): CgiResult<Long> = withContext(Dispatchers.IO) {
        val url =
            "${urlPrefix}${usedCgi}upload.php?t=chunk-upload-status&chunk_id=${chunkId}&sid=$usedSid"
        // The third argument, 2 * 60 * 1000 = 120000, and the client string after serverUid are
        // the same in all three requests.
        when (val connResult = Connections.doGetSuspend(
            url,
            false,
            2 * 60 * 1000,
            serverUid,
            "QNAP QuMagie for Android 2.0.0",
            params.connectInfo.forwardIp,
            null,
        )) {
            is ConnectResult.Success -> {
                val chunkResponse =
                    Gson().fromJson(connResult.data, ChunkUploadResponse::class.java)
                // The safe call covers a null result from Gson, which falls through to the Fail
                // branch and logs a null error.
                if (chunkResponse?.status == "0") {
                    // A status of "0" with no size still fails, because return@withContext leaves
                    // the whole block with CgiResult.Fail instead of wrapping a null.
                    CgiResult.Success(chunkResponse.size ?: return@withContext CgiResult.Fail())
                } else {
                    DebugLog.log("error: ${chunkResponse?.error}")
                    CgiResult.Fail()
                }
            }

            is ConnectResult.Fail -> {
                // Unlike the Error branch, a connection Fail is returned without logging anything.
                CgiResult.Fail()
            }

            is ConnectResult.Error -> {
                DebugLog.log(connResult.exception)
                CgiResult.Error(connResult.exception)
            }
        }
    }

    override suspend fun startChunkUpload(
        destinationPath: String,
        sourceFilePath: String,
        uploadFileName: String,
        canParseFaceData: Boolean,
        transferType: QuMagieApi.TransferType,
    ): CgiResult<ChunkUploadResponse?> = withContext(Dispatchers.IO) {
        DebugLog.log("[startChunkUpload] start")
        val ext = urlPrefix + usedCgi + "upload.php?t=chunk-upload-start&d=$destinationPath&sid=$usedSid"

        when (val connResult = Connections.doGetSuspend(
            ext,
            false,
            2 * 60 * 1000,
            serverUid,
            "QNAP QuMagie for Android 2.0.0",
            params.connectInfo.forwardIp,
            null,
        )) {
            is ConnectResult.Success -> {
                val chunkResponse =
                    Gson().fromJson(connResult.data, ChunkUploadResponse::class.java)
                if (chunkResponse?.status == "0") {
                    // The whole parsed response is returned so the caller can read its fields,
                    // while status and stop each reduce the response to a single value.
                    CgiResult.Success(chunkResponse)
                } else {
                    DebugLog.log("error: ${chunkResponse?.error}")
                    CgiResult.Fail()
                }
            }

            is ConnectResult.Fail -> {
                CgiResult.Fail()
            }

            is ConnectResult.Error -> {
                DebugLog.log(connResult.exception)
                CgiResult.Error(connResult.exception)
            }
        }
    }

    override suspend fun stopChunkUpload(chunkId: String): CgiResult<String> = withContext(Dispatchers.IO) {
        val ext = urlPrefix + usedCgi + "upload.php?t=chunk-upload-stop&chunk_id=$chunkId&sid=$usedSid"
        when (val connResult = Connections.doGetSuspend(
            ext,
            false,
            2 * 60 * 1000,
            serverUid,
            "QNAP QuMagie for Android 2.0.0",
            params.connectInfo.forwardIp,
            null,
        )) {
            is ConnectResult.Success -> {
                val chunkResponse =
                    Gson().fromJson(connResult.data, ChunkUploadResponse::class.java)
                if (chunkResponse?.status == "0") {
                    // On success this hands back the chunkId it was given, not a value read from
                    // the response body.
                    CgiResult.Success(chunkId)
                } else {
                    DebugLog.log("error: ${chunkResponse?.error}")
                    CgiResult.Fail()
                }
            }

            is ConnectResult.Fail -> {
                CgiResult.Fail()
            }

            is ConnectResult.Error -> {
                DebugLog.log(connResult.exception)
                CgiResult.Error(connResult.exception)
            }
        }
    }
}
