/*
 * Downloads a major feature and a list of optional features through a caller's DownloadCallback,
 * and remembers in featureStatus each feature whose download failed. downloadFeatures picks the
 * DOWNLOADABLE features, starts the first as the primary with progress reporting, waits until that
 * download starts, and then launches the rest. A shared counter fires onDownloadCompleted once
 * every launched feature has finished. Failures of optional features are only logged, while a
 * failure of the major feature is reported to the caller.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import android.util.Log
import com.google.mlkit.genai.common.DownloadCallback
import com.google.mlkit.genai.common.FeatureStatus
import com.google.mlkit.genai.common.GenAiException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class DownloadManager2(
    private val majorFeature: AiCoreRequestBase,
    private val optionalFeatures: List<AiCoreRequestBase>,
) {

    /**
     * Set to true for a feature once its download fails; entries are never removed, so a failed
     * optional feature stays excluded from later runs.
     */
    private val featureStatus = mutableMapOf<AiCoreRequestBase, Boolean>()

    /**
     * Combines statuses with this precedence: UNAVAILABLE (major feature only), then DOWNLOADABLE,
     * then DOWNLOADING, then AVAILABLE. For example, a major feature that is AVAILABLE plus one
     * optional feature that is DOWNLOADING yields DOWNLOADING.
     */
    private suspend fun checkStatus(): @FeatureStatus Int {
        val mainFeatureStatus = majorFeature.checkStatus()
        if (mainFeatureStatus == FeatureStatus.UNAVAILABLE) {
            return FeatureStatus.UNAVAILABLE
        }

        val optionalFeatureStatuses =
            optionalFeatures.map {
                // A previously failed optional feature counts as UNAVAILABLE, which none of the
                // branches below match, so it cannot keep the result from being AVAILABLE.
                if (featureStatus[it] == true) {
                    FeatureStatus.UNAVAILABLE
                } else {
                    it.checkStatus()
                }
            }

        return when {
            mainFeatureStatus == FeatureStatus.DOWNLOADABLE ->
                FeatureStatus.DOWNLOADABLE
            optionalFeatureStatuses.contains(FeatureStatus.DOWNLOADABLE) ->
                FeatureStatus.DOWNLOADABLE
            mainFeatureStatus == FeatureStatus.DOWNLOADING ->
                FeatureStatus.DOWNLOADING
            optionalFeatureStatuses.contains(FeatureStatus.DOWNLOADING) ->
                FeatureStatus.DOWNLOADING
            else -> FeatureStatus.AVAILABLE
        }
    }

    // Features whose status is DOWNLOADING are skipped, since only DOWNLOADABLE features are
    // downloaded here.
    suspend fun downloadFeatures(callback: DownloadCallback): Unit = coroutineScope {
        // Counts finished downloads, successful or failed, across the concurrently launched
        // coroutines.
        val totalFeaturesToDownload = AtomicInteger(0)
        val isMainFeatureDownloadable = majorFeature.checkStatus() == FeatureStatus.DOWNLOADABLE

        // Filter optional features to only include those that are downloadable and have not
        // failed before.
        val downloadableOptionalFeatures =
            optionalFeatures.filter {
                it.checkStatus() == FeatureStatus.DOWNLOADABLE && featureStatus[it] != true
            }

        // For example, with the major feature DOWNLOADABLE and two of three optional features
        // DOWNLOADABLE, the count is 3, and onDownloadCompleted fires when the third download
        // finishes.
        val totalFeatureCount =
            (if (isMainFeatureDownloadable) 1 else 0) + downloadableOptionalFeatures.size
        if (totalFeatureCount == 0) {
            callback.onDownloadCompleted()
            return@coroutineScope
        }

        // Completed by the primary's wrapper on onDownloadStarted, or completed exceptionally on
        // failure, to gate the secondary launches.
        val primaryDownloaded = CompletableDeferred<Unit>()

        val (primaryFeature, secondaryFeatures) =
            if (isMainFeatureDownloadable) {
                majorFeature to downloadableOptionalFeatures
            } else {
                // After specifying all the filters above, "downloadableOptionalFeatures" is not
                // empty, and we can safely access the first element.
                downloadableOptionalFeatures.first() to downloadableOptionalFeatures.drop(1)
            }

        // Intentionally launch without `async`. Errors are handled within `downloadFeature` and
        // should not propagate.
        val allDownloads = buildList {
            add(
                launch {
                    // Only the primary download reports progress to the caller.
                    downloadFeature(primaryFeature, callback, true, primaryDownloaded) {
                        if (totalFeaturesToDownload.incrementAndGet() == totalFeatureCount) {
                            callback.onDownloadCompleted()
                        }
                    }
                }
            )
            if (secondaryFeatures.isNotEmpty()) {
                // Only download the secondary features after the primary download has started.
                try {
                    primaryDownloaded.await()
                } catch (e: Exception) {
                    Log.w(TAG, "Primary download start failed: ${e.message}")
                    // If only an optional primary failed, the secondaries still launch below; the
                    // primary's onFinished has already counted it.
                    if (primaryFeature == majorFeature) {
                        // Abort all downloads.
                        forEach { it.cancel() }
                        return@coroutineScope
                    }
                }
            }
            for (feature in secondaryFeatures) {
                add(
                    launch {
                        downloadFeature(feature, callback) {
                            if (totalFeaturesToDownload.incrementAndGet() == totalFeatureCount) {
                                callback.onDownloadCompleted()
                            }
                        }
                    }
                )
            }
        }

        // Wait for all downloads to complete to ensure structured concurrency and
        // report correct status.
        allDownloads.forEach { it.join() }
    }

    /**
     * Runs the download through a wrapper. A GenAiException thrown directly is handled like
     * onDownloadFailed on the wrapper: the feature is marked failed, the deferred is completed
     * exceptionally, and onFinished is called.
     */
    private suspend fun downloadFeature(
        feature: AiCoreRequestBase,
        callback: DownloadCallback,
        reportProgress: Boolean = false,
        deferred: CompletableDeferred<Unit>? = null,
        onFinished: () -> Unit,
    ) {
        try {
            // The wrapper receives this manager so that failures reported later through the
            // callback also reach reportFailure.
            feature.download(
                DownloadCallbackWrapper(
                    reportProgress = reportProgress,
                    delegate = callback,
                    deferred = deferred,
                    manager = this@DownloadManager2,
                    feature = feature,
                    onFinished = onFinished,
                )
            )
        } catch (e: GenAiException) {
            // Marks the feature as failed and reports it.
            reportFailure(feature, e, callback)
            // Completing the deferred exceptionally releases the await in downloadFeatures when
            // the primary fails before starting.
            deferred?.completeExceptionally(e)
            onFinished()
        }
    }

    internal fun reportFailure(
        feature: AiCoreRequestBase,
        e: GenAiException,
        callback: DownloadCallback
    ) {
        featureStatus[feature] = true
        Log.w(TAG, "Failed to download feature: $feature", e)
        // Only the major feature's failure is surfaced to the caller; failures of optional
        // features are only logged.
        if (feature == majorFeature) {
            callback.onDownloadFailed(e)
        }
    }

    // Returns true if the feature is marked in featureStatus, which happens when its download fails.
    fun isDownloaded(feature: AiCoreRequestBase): Boolean {
        return featureStatus[feature] == true
    }

    companion object {
        private const val TAG = "DownloadManager"
    }
}
