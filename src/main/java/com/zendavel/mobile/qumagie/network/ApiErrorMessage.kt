/*
 * Maps a failure to a user-facing string resource by walking the exception's cause chain.
 * Cancellation reported through `ApiErrorException.isCancelled` yields null, meaning no message.
 * `APICancelException` or `IOException` anywhere in the chain selects between the network-error
 * and operation-failed strings.
 */
package com.zendavel.mobile.qumagie.network

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils

import java.io.IOException

object ApiErrorMessage {
    fun resIdFor(throwable: Throwable?): Int? =
        resIdFor(throwable, Utils.isNetworkAvailable(QuMagieApp.context))

    fun resIdFor(throwable: Throwable?, networkAvailable: Boolean): Int? {
        var cancelled = false
        var hasApiCancel = false
        var hasIoError = false

        var current: Throwable? = throwable
        var depth = 0
        // The walk stops after `MAX_CAUSE_DEPTH` (16) links, so very long or cyclic cause chains
        // still terminate.
        while (current != null && depth < MAX_CAUSE_DEPTH) {
            if (current is ApiErrorException && current.isCancelled) {
                cancelled = true
                break
            }
            when (current) {
                is APICancelException -> hasApiCancel = true
                is IOException -> hasIoError = true
            }
            val next = current.cause
            // A throwable whose cause is itself would otherwise be visited again on every step.
            if (next === current) break
            current = next
            depth++
        }

        // Precedence is cancellation, then API cancel, then I/O. For example, an
        // `APICancelException` wrapping an `IOException` gives `str_network_error` only when
        // offline and `str_operation_fail` when online.
        return when {
            cancelled -> null
            hasApiCancel && !networkAvailable -> R.string.str_network_error
            hasApiCancel -> R.string.str_operation_fail
            hasIoError -> R.string.str_network_error
            else -> R.string.str_operation_fail
        }
    }

    private const val MAX_CAUSE_DEPTH = 16
}
