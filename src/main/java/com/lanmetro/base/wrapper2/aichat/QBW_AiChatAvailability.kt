package com.lanmetro.base.wrapper2.aichat

import com.google.mlkit.genai.prompt.Generation
import com.lanmetro.debugtools.DebugLog
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object QBW_AiChatAvailability {

    private const val TAG = "QBW_AiChatAvailability"

    /**
     * True only when the device locale's language is one the on-device
     * model is used for: English or Chinese.
     *
     * Injectable [locale] keeps this testable without mocking
     * [Locale.getDefault].
     */
    fun isDeviceLocaleSupported(locale: Locale = Locale.getDefault()): Boolean =
        locale.language == "en" ||
        locale.language == "zh"

    /**
     * Kick off a Gemini Nano model download.
     *
     * Drains the download flow until completion, then returns. Callers track
     * intermediate progress by re-polling [check].
     */
    suspend fun triggerDownload() {
        try {
            val client = Generation.getClient()
            // collect suspends until the download flow completes or throws, so this call returns
            // only after the download ends.
            client.download().collect { /* progress events ignored */ }
        } catch (e: Exception) {
            DebugLog.log("$TAG: triggerDownload failed")
            DebugLog.log(e)
            // Non-fatal — caller re-checks status to drive next UI step.
        }
    }

    /**
     * Query the on-device Gemini Nano model readiness via ML Kit.
     *
     *  - [Status.AVAILABLE]    — model is ready to use
     *  - [Status.DOWNLOADABLE] — model can be downloaded
     *  - [Status.DOWNLOADING]  — model is downloading right now
     *  - [Status.UNAVAILABLE]  — model is not available, or the check failed
     */
    suspend fun check(): Status = withContext(Dispatchers.IO) {
        // Any exception from the client or the status query returns UNAVAILABLE instead of
        // propagating, so callers always get a Status.
        try {
            val client = Generation.getClient()
            val raw = client.checkStatus()
            // Map ML Kit's raw int status to our domain enum inside this
            // file, so callers never need to know about ML Kit's constants.
            val status: Status = when (raw) {
                0 -> Status.UNAVAILABLE
                1 -> Status.DOWNLOADABLE
                2 -> Status.DOWNLOADING
                3 -> Status.AVAILABLE
                // Unknown status code: don't pretend the model is there.
                else -> Status.DOWNLOADABLE
            }
            DebugLog.log(
                "$TAG: Nano model status: $status (raw: $raw), " +
                    "getBaseModelName: ${client.getBaseModelName()})",
            )
            status
        } catch (e: Exception) {
            DebugLog.log("$TAG: Exception checking nano model availability")
            DebugLog.log(e)
            Status.UNAVAILABLE
        }
    }

    enum class Status {
        AVAILABLE,
        DOWNLOADABLE,
        DOWNLOADING,
        UNAVAILABLE
    }
}
