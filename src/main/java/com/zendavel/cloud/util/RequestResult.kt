package com.zendavel.cloud.util

/**
 * Outcome of one HTTP call: a 200 body, an HTTP error status, or a thrown exception.
 */
internal sealed class RequestResult {
    data class Success(val data: String) : RequestResult()
    data class Error(val httpCode: Int = -1, val errorMsg: String? = null) : RequestResult()
    data class Exception(val exception: Throwable) : RequestResult()
}
