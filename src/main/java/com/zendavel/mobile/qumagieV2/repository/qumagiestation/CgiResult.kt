/*
 * Models a call outcome as a success with data and an optional extra, a fail with a reason, or an
 * error carrying a throwable; dataOrNull yields the data only on success.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation

sealed class CgiResult<out R> {
    data class Success<out T>(
        val data: T,
        val extra: Any? = null
    ) : CgiResult<T>()

    data class Fail(
        val failReason: FailReason = FailReason.NotSpecified
    ) : CgiResult<Nothing>()

    data class Error(
        val e: Throwable
    ) : CgiResult<Nothing>()

    companion object {
        val ERROR_CODE_NO_FOLDER_PERMISSION = "-1"
    }
}

val <T> CgiResult<T>.dataOrNull: T?
    get() {
        return if (this is CgiResult.Success<T>) this.data
        else null
    }
