/*
 * Runs on-device image description with reusable ImageDescriber clients. describe runs inside
 * UploadAiCoreGate.withSlot, and runInference borrows an idle client or creates one. A client
 * whose request finishes is queued for reuse, while one that throws is closed. The deque is
 * touched only under the object's lock, and inference itself runs outside the lock.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import android.content.Context
import android.graphics.Bitmap
import com.google.mlkit.genai.imagedescription.ImageDescriber
import com.google.mlkit.genai.imagedescription.ImageDescriptionRequest
import com.google.mlkit.genai.imagedescription.ImageDescriptionResult
import com.lanmetro.debugtools.DebugLog

object UploadAiDescriberPool {
    private const val TAG = "UploadAiDescriberPool"
    private val idleClients = ArrayDeque<ImageDescriber>()

    suspend fun describe(context: Context, bitmap: Bitmap): String {
        return UploadAiCoreGate.withSlot(TAG) { runInference(context, bitmap) }
    }

    internal suspend fun runInference(context: Context, bitmap: Bitmap): String {
        val describer = borrow(context)
        try {
            val request = ImageDescriptionRequest.builder(bitmap).build()
            val result: ImageDescriptionResult = describer.runInference(request).awaitFuture()
            val description = result.description
            release(describer)
            return description
        } catch (e: Exception) {
            // A failed or cancelled client is closed instead of reused. Close errors are swallowed
            // so that the original exception reaches the caller.
            try {
                describer.close()
            } catch (ignored: Throwable) {
                // Ignore close failures after task failure/cancellation.
            }
            throw e
        }
    }

    /**
     * Passes the application context, because new clients can outlive the caller while they wait
     * in the idle queue.
     */
    @Synchronized
    private fun borrow(context: Context): ImageDescriber =
        idleClients.removeFirstOrNull() ?: UploadAiDescAvailability.createDescriber(context.applicationContext)

    @Synchronized
    private fun release(describer: ImageDescriber) {
        idleClients.addLast(describer)
    }

    @Synchronized
    fun closeIdle() {
        // Closes only clients that are idle right now. A client in use is queued again by release
        // when it finishes.
        idleClients.forEach { describer ->
            try {
                describer.close()
            } catch (e: Exception) {
                DebugLog.log(e)
            }
        }
        idleClients.clear()
    }
}
