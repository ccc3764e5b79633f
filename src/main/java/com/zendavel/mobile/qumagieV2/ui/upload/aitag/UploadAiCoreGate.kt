package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import com.google.mlkit.genai.common.GenAiException
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * App-wide gate so at most [CONCURRENCY] AICore calls run at once.
 *
 * Every call funnels through one permit, and a BUSY rejection backs off and retries a bounded
 * number of times instead of surfacing as a failure.
 */
object UploadAiCoreGate {

    private const val TAG = "UploadAiCoreGate"

    /** At most this many AICore calls run at once. */
    private const val CONCURRENCY = 1

    /**
     * Retry budget for a [GenAiException] whose `errorCode` is BUSY. Each retry waits
     * [BUSY_RETRY_DELAY_MS] times the attempt number.
     */
    private const val BUSY_RETRY_MAX = 2
    private const val BUSY_RETRY_DELAY_MS = 3000L

    /** GenAiException error code for BUSY. */
    private const val ERROR_CODE_BUSY = 9

    /**
     * Permits are not reentrant; a block that calls withSlot again while it runs would suspend
     * forever at a concurrency of 1.
     */
    private val gate = Semaphore(CONCURRENCY)

    /**
     * Runs [block] while holding the gate permit, retrying a bounded number of times on BUSY.
     * The permit stays held across retries.
     */
    suspend fun <T> withSlot(owner: String, block: suspend () -> T): T =
        gate.withPermit { runWithBusyRetry(owner, block) }

    private suspend fun <T> runWithBusyRetry(owner: String, block: suspend () -> T): T {
        var attempt = 0
        while (true) {
            try {
                return block()
            } catch (e: Exception) {
                // Cancellation exceptions and non-BUSY errors are rethrown unchanged; after
                // BUSY_RETRY_MAX retries, the last BUSY error is rethrown.
                if (!isBusy(e) || attempt >= BUSY_RETRY_MAX) throw e
                attempt++
                val wait = BUSY_RETRY_DELAY_MS * attempt
                DebugLog.log("$TAG: $owner busy, retry $attempt/$BUSY_RETRY_MAX after ${wait}ms")
                delay(wait)
            }
        }
    }

    /** Walks [e]'s cause chain so a wrapped `GenAiException(BUSY)` is still detectable. */
    fun isBusy(e: Throwable): Boolean = hasErrorCode(e, ERROR_CODE_BUSY)

    private fun hasErrorCode(e: Throwable?, errorCode: Int): Boolean {
        var t: Throwable? = e
        while (t != null) {
            // Stops at the first matching link; a cycle in the cause chain would loop here.
            if (t is GenAiException && t.errorCode == errorCode) return true
            t = t.cause
        }
        return false
    }

}
