/*
 * Wraps the outcome of a connection call as success with data, failure with codes and optional
 * body, or a thrown exception.
 */
package com.zendavel.mobile.qumagieV2.model.session

/**
 * Because R is out, Error (typed Nothing) can stand in for any ConnectResult<T>.
 */
sealed class ConnectResult<out R> {
    data class Success<out T>(val data: T) : ConnectResult<T>()
    /**
     * The codes are var, so they can be changed after construction; httpCode defaults to -1.
     */
    data class Fail<out T>(
        var errorCode: Int,
        var httpCode: Int = -1,
        val errorData: T? = null
        ) : ConnectResult<T>()
    data class Error(val exception: Exception) : ConnectResult<Nothing>()

    /**
     * For Fail, only httpCode and errorData are printed.
     */
    override fun toString(): String {
        return when (this) {
            is Success -> "Success[data=$data]"
            is Fail -> "Faile[ httpCode" + httpCode + ", errorData=" + errorData+ "]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
