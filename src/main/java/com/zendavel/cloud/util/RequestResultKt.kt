/*
 * Converts a RequestResult into a CloudResult, tagging HTTP failures with qid and mapping status
 * ranges to cloud-specific error kinds.
 */
package com.zendavel.cloud.util

import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.QnapCloud
import com.lanmetro.debugtools.DebugLog

internal fun RequestResult.Error.toCloudResult(qid: String): CloudResult<*> {
    return when {
        // Every code in the 4xx range is mapped to InvalidToken, not only the authentication
        // codes.
        httpCode in QnapCloud.CLOUD_4XX_ERROR_RANGE ->
            CloudResult.InvalidToken(qid, httpCode, errorMsg)

        httpCode in QnapCloud.CLOUD_5XX_ERROR_RANGE ->
            CloudResult.CloudServerError(qid, httpCode, errorMsg)

        else -> CloudResult.Error(httpCode, "", errorMsg)
    }
}

internal fun <T> RequestResult.toCloudResult(qid: String, onSuccess: (String) -> T): CloudResult<T> {
    return when (this) {
        is RequestResult.Success -> try {
            // An exception thrown by the onSuccess parser becomes CloudResult.Exception instead of
            // propagating to the caller.
            CloudResult.Success(onSuccess(this.data))
        } catch (e: Exception) {
            DebugLog.log("Error parsing response: " + e.message)
            CloudResult.Exception(e)
        }

        is RequestResult.Error -> {
            @Suppress("UNCHECKED_CAST")
            this.toCloudResult(qid) as CloudResult<T>
        }

        is RequestResult.Exception -> CloudResult.Exception(this.exception)
    }
}
