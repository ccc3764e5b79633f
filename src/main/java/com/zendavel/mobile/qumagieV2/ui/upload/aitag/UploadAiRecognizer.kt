/*
 * Decodes an image file at reduced resolution, runs ML Kit image labeling on it and, if asked,
 * gets an English description from UploadAiDescriberPool, returning both in a Result. recognize
 * runs on the IO dispatcher and returns null only when decoding fails. Labeling and description
 * failures fall back to an empty list and to null, but cancellation is rethrown. The bitmap is
 * recycled in finally, after both steps have used it. Timing counters live in the companion
 * object, so averages span every instance, and close releases the labeler along with the shared
 * describer pool and translator.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.ImageLabeler
import com.google.mlkit.vision.label.ImageLabeling
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max

/**
 * On-device AI recognition for upload-image AI tagging.
 *
 * Tags come from ML Kit Image Labeling; an optional English description comes from
 * [UploadAiDescriberPool].
 */
class UploadAiRecognizer(context: Context) {

    private val appContext = context.applicationContext

    /**
     * A recognized label: ML Kit's label text and its confidence.
     */
    data class Label(val name: String, val confidence: Float)

    /**
     * labels are ordered from highest confidence down; descriptionEn is null when no description
     * was requested or describing failed.
     */
    data class Result(
        val labels: List<Label>,
        val descriptionEn: String? = null
    )

    /**
     * The threshold makes ML Kit drop labels scored below 0.5, so every returned confidence is at
     * least that.
     */
    private val labeler: ImageLabeler by lazy {
        ImageLabeling.getClient(ImageLabelerOptions.Builder().setConfidenceThreshold(0.5f).build())
    }

    suspend fun recognize(localPath: String, withDescription: Boolean, logTiming: Boolean = true): Result? =
        withContext(Dispatchers.IO) {
            val t0 = System.currentTimeMillis()
            // A decode failure returns null rather than an empty Result, so callers can tell an
            // unreadable file from an image with no labels.
            val bitmap = decodeForInference(localPath) ?: run {
                DebugLog.log("$TAG: decode failed, skip: $localPath")
                return@withContext null
            }
            try {
                val labels = try {
                    labeler
                        .process(InputImage.fromBitmap(bitmap, 0))
                        .awaitTask()
                        .map { Label(it.text, it.confidence) }
                        .sortedByDescending { it.confidence }
                } catch (e: CancellationException) {
                    // Rethrown so coroutine cancellation propagates instead of being swallowed as
                    // an empty label list.
                    throw e
                } catch (e: Exception) {
                    DebugLog.log("$TAG: labeling failed: $localPath")
                    DebugLog.log(e)
                    emptyList()
                }
                // Uses the same bitmap as labeling, so it must finish before the finally block
                // recycles it.
                val description = if (withDescription) {
                    try {
                        UploadAiDescriberPool.describe(appContext, bitmap)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        DebugLog.log("$TAG: image description failed: $localPath")
                        DebugLog.log(e)
                        null
                    }
                } else null
                if (logTiming) {
                    val dt = System.currentTimeMillis() - t0
                    // Averages use integer division over all recognitions that logged timing, e.g.
                    // a 250 ms total over 2 runs logs avg=125ms.
                    val n = inferCount.incrementAndGet()
                    val total = inferTotalTimeMs.addAndGet(dt)
                    DebugLog.log("$UPLOAD_AI_TIMING_TAG single=${dt}ms desc=$withDescription count=$n avg=${total / n}ms")
                }
                Result(labels, description)
            } finally {
                // Runs on success and on failure, so no decoded bitmap outlives this call.
                bitmap.recycle()
            }
        }

    fun close() {
        // Closes the labeler and releases idle describer workers and the translator.
        try { labeler.close() } catch (e: Exception) { DebugLog.log(e) }
        UploadAiDescriberPool.closeIdle()
        UploadAiDescTranslator.close()
    }

    /**
     * Decode with the largest power-of-two inSampleSize that keeps the long edge at least
     * [AI_INPUT_MAX_DIM].
     */
    private fun decodeForInference(path: String): Bitmap? {
        return try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            // The bounds pass reads only dimensions; non-positive values mean the file could not
            // be decoded.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
            var sample = 1
            // Doubles the sample while the halved long edge stays at least 1024: a 4000 px edge
            // gives 2 (decoded about 2000), and a 1500 px edge stays 1.
            while (max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= AI_INPUT_MAX_DIM) sample *= 2
            BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
        } catch (e: Exception) {
            DebugLog.log(e)
            null
        } catch (e: OutOfMemoryError) {
            DebugLog.log("$TAG: OOM decoding $path")
            null
        }
    }

    companion object {
        private const val TAG = "UploadAiRecognizer"
        /** Log tag for upload AI recognition timing ({single, desc, count, avg}). */
        const val UPLOAD_AI_TIMING_TAG = "[UploadAiTiming]"
        private val inferCount = AtomicInteger(0)
        private val inferTotalTimeMs = AtomicLong(0)
        /**
         * Lower bound (px) for the long edge of the decode used for AI inference.
         */
        private const val AI_INPUT_MAX_DIM = 1024
    }
}
