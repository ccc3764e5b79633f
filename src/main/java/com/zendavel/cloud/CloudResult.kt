/*
 * Represents a cloud call's outcome as one typed success or one of several failure cases; failures
 * extend CloudResult<Nothing>, so covariance lets them fit any result type.
 */
package com.zendavel.cloud

sealed class CloudResult<out R> {
    data class Success<out T>(val data: T) : CloudResult<T>()
    data class Error(
        val httpCode: Int,
        val code: String,
        val errorMsg: String? = null,
        val multiOpErrors: List<MultiOperationError>? = null
    ) : CloudResult<Nothing>()

    data class CloudServerError(
        val qid: String,
        val httpCode: Int,
        val errorMsg: String? = null
    ) : CloudResult<Nothing>()

    data class Exception(val e: Throwable) : CloudResult<Nothing>()
    /**
     * httpCode defaults to 200, so this case can be built without a failing HTTP status.
     */
    data class InvalidToken(
        val qid: String,
        val httpCode: Int = 200,
        val errorMsg: String? = null
    ) : CloudResult<Nothing>()

    data class TokenExpired(val qid: String) : CloudResult<Nothing>()
}
