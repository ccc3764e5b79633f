/*
 * Maps a request error to the notice the UI should show, or to null when the error type is not
 * recognized.
 */
package com.zendavel.mobile.qumagie.network

import com.google.gson.JsonSyntaxException
import java.io.EOFException
import java.io.IOException
import java.net.ConnectException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException

object RequestFailureNoticeRules {
    fun noticeOf(error: Throwable?): RequestFailureNotice? {
        // ExecutionException is unwrapped recursively, so an error wrapped by a future is
        // classified by its cause, and a null cause gives null.
        return when (error) {
            is TimeoutException -> RequestFailureNotice.Transient(TransientText.SOCKET_TIMEOUT)
            is ExecutionException -> noticeOf(error.cause)
            is ApiErrorException -> {
                val cause = error.cause
                // Branch order matters: ConnectException extends SocketException, so it has to
                // come before that branch. ProtocolException, SocketTimeoutException and
                // EOFException are all IOExceptions, so they must be matched before the broad
                // IOException branch, which only logs the message.
                when (cause) {
                    is ConnectException -> RequestFailureNotice.Transient(TransientText.NETWORK_ERROR)
                    is SocketException, is SocketTimeoutException ->
                        RequestFailureNotice.Transient(TransientText.SOCKET_TIMEOUT)
                    is ProtocolException, is UnknownException ->
                        RequestFailureNotice.Transient(TransientText.SERVER_ERROR)
                    is APICancelException -> RequestFailureNotice.InterceptorCancel(cause.mAPITag)
                    is JsonSyntaxException, is EOFException, is IOException, is IllegalArgumentException ->
                        RequestFailureNotice.LogOnly(error.message)
                    else -> RequestFailureNotice.TransientMessage(error.message)
                }
            }
            else -> null
        }
    }
}
