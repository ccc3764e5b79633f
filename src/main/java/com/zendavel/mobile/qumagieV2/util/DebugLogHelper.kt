package com.zendavel.mobile.qumagieV2.util

import com.lanmetro.debugtools.DebugLog

/**
 * Helper for logging large strings to DebugLog by splitting into MAX_LENGTH chunks.
 */
object DebugLogHelper {
    /**
     * Log a long string to DebugLog by splitting into MAX_LENGTH chunks.
     */
    fun logLong(msg: String) {
        val length = msg.length
        // Counts full chunks; a 6500-character message gives 2 chunks of 3000 plus a final 500.
        val number = length / MAX_LENGTH
        for (i in 0..<number) DebugLog.log(msg.substring(i * MAX_LENGTH, (i + 1) * MAX_LENGTH))
        // Always logs the remainder, which is an empty string when the length is an exact multiple
        // of MAX_LENGTH or the message is empty.
        DebugLog.log(msg.substring(number * MAX_LENGTH, length))
    }

    /** Maximum chunk length for DebugLog output. */
    private const val MAX_LENGTH: Int = 3000
}
