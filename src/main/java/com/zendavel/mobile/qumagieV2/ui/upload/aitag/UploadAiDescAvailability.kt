package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import android.content.Context
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.mlkit.genai.common.DownloadCallback
import com.google.mlkit.genai.common.GenAiException
import com.google.mlkit.genai.imagedescription.ImageDescriber
import com.google.mlkit.genai.imagedescription.ImageDescriberOptions
import com.google.mlkit.genai.imagedescription.ImageDescription
import com.lanmetro.base.wrapper2.aichat.QBW_AiChatAvailability.Status
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * On-device image-description (AI caption) feature availability + model download.
 *
 * Caching strategy
 * ----------------
 * The status reported by ML Kit is cached and **invalidated after [DEFAULT_MAX_AGE_MS]**
 * (12 hours) unless the caller passes a different max age. After that window
 * a check-on-demand refresh is transparent to callers.
 *
 * Download triggering
 * -------------------
 * Every download trigger calls [ImageDescriber.downloadFeature] on a fresh
 * client built with a fresh [ImageDescriberOptions], and closes that client
 * once the download has settled. A single-flight gate prevents duplicate
 * downloads from racing triggers within this process — if a download is
 * already running the trigger is dropped; callers learn the result through
 * [statusOf] / [refreshIfNeeded].
 *
 * `object` so call sites can trigger a refresh from anywhere;
 * `@Volatile` so reads from any thread see the current value.
 */
object UploadAiDescAvailability {

    private const val TAG = "UploadAiDescAvailability"
    private val checkMutex = Mutex()

    /** Default cache TTL — 12 hours. */
    const val DEFAULT_MAX_AGE_MS: Long = 12 * 60 * 60 * 1000L

    /** Single-flight gate so only one download is in flight at a time. */
    private val downloadGate = SingleFlightGate()

    /** Last reported status. `null` means we have never asked. */
    @Volatile
    private var cachedStatus: Status? = null

    /** Wall-clock millis when [cachedStatus] was last refreshed. */
    @Volatile
    private var lastCheckedAtMs: Long = 0L

    /** True iff the current [cachedStatus] was resolved by an injected debug override. */
    @Volatile
    private var lastValueWasInjected: Boolean = false

    /**
     * Process-scoped [ImageDescriber] reused for `checkFeatureStatus` polls.
     * Released via [releaseStatusClient], e.g. after a failed check.
     */
    @Volatile
    private var statusClient: ImageDescriber? = null

    /**
     * Only the boolean is broadcast. DOWNLOADABLE, DOWNLOADING and UNAVAILABLE all emit false, so
     * collectors that need to tell them apart must call statusOf.
     */
    private val _updates = MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 1)

    /** Flow of available state changes; emits the boolean `isAvailable` on every cache update. */
    val updates: SharedFlow<Boolean> = _updates

    /** Cached status without triggering a refresh. Returns false if no value is cached. */
    fun cachedOrFalse(): Boolean = cachedStatus == Status.AVAILABLE

    /** Cached full status without triggering a refresh. Returns `null` if no value is cached. */
    fun cachedStatusOrNull(): Status? = cachedStatus

    /** Gets current cached availability; refreshes lazily if cache is older than [DEFAULT_MAX_AGE_MS]. */
    suspend fun get(context: Context): Boolean = refreshIfNeeded(context)

    /** Refreshes from ML Kit iff the cached value is older than [maxAgeMs]. */
    suspend fun refreshIfNeeded(context: Context, maxAgeMs: Long = DEFAULT_MAX_AGE_MS): Boolean {
        return statusOf(context, maxAgeMs) == Status.AVAILABLE
    }

    /**
     * Like [refreshIfNeeded] but returns the full [Status] enum —
     * lets the caller distinguish DOWNLOADABLE / DOWNLOADING / UNAVAILABLE.
     *
     * If a debug override is currently active (see [UploadAiDescDebugStatus]),
     * its value is cached, broadcast to [updates] and returned directly;
     * the ML Kit check is skipped.
     *
     * Transitions OUT of the debug override invalidate the cache and force
     * a fresh ML Kit check so callers do not get stuck on the override value
     * for up to [maxAgeMs].
     */
    suspend fun statusOf(context: Context, maxAgeMs: Long = DEFAULT_MAX_AGE_MS): Status {
        val override = UploadAiDescDebugStatus.activeOverride()
        if (override != null) {
            // The override bypasses checkMutex and writes the cache fields directly. A refresh
            // already in progress can overwrite them when it finishes, and the next call restores
            // the override.
            cachedStatus = override
            lastCheckedAtMs = System.currentTimeMillis()
            lastValueWasInjected = true
            _updates.tryEmit(override == Status.AVAILABLE)
            return override
        }

        // Override expired — invalidate the cached override value so we don't
        // silently reuse it for up to maxAgeMs. Force a real check even if the
        // cache is still "fresh" by TTL.
        if (lastValueWasInjected) {
            // The override value must not be served from the cache after the override ends.
            // invalidateInjected makes refresh zero the timestamp under the lock, so the next ML
            // Kit check runs even inside the TTL.
            return refresh(context, maxAgeMs, invalidateInjected = true)
        }

        val cached = cachedStatus
        // This is the lock-free fast path. A stale or empty cache goes through refresh, which
        // repeats this check under checkMutex so concurrent callers trigger only one ML Kit query.
        if (cached != null && System.currentTimeMillis() - lastCheckedAtMs < maxAgeMs) {
            return cached
        }
        return refresh(context, maxAgeMs)
    }

    private suspend fun refresh(
        context: Context,
        maxAgeMs: Long,
        invalidateInjected: Boolean = false
    ): Status {
        // Re-check after grabbing the lock — another caller may have refreshed
        // while we were waiting.
        return checkMutex.withLock {
            // Checking lastValueWasInjected again under the lock means only the first waiter
            // clears the override state. Later waiters find the fresh real status cached and
            // return it.
            if (invalidateInjected && lastValueWasInjected) {
                lastValueWasInjected = false
                lastCheckedAtMs = 0L
                DebugLog.log("$TAG: debug override cleared, cache invalidated")
            }
            val cached = cachedStatus
            if (cached != null &&
                System.currentTimeMillis() - lastCheckedAtMs < maxAgeMs
            ) {
                return@withLock cached
            }

            withContext(Dispatchers.IO) {
                try {
                    val future = statusClientOf(context).checkFeatureStatus()
                    val status = future.awaitFuture<Int?>()
                    DebugLog.log("$TAG: image description feature status = $status")
                    // Raw ML Kit feature-status codes: 0 unavailable, 1 downloadable, 2
                    // downloading, 3 available. Any other code falls back to DOWNLOADABLE, so
                    // callers still get a status they can act on.
                    when (status) {
                        3 -> Status.AVAILABLE
                        1 -> Status.DOWNLOADABLE
                        2 -> Status.DOWNLOADING
                        0 -> Status.UNAVAILABLE
                        else -> Status.DOWNLOADABLE
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    DebugLog.log("$TAG: exception checking availability")
                    DebugLog.log(e)
                    // Drop the cached client so the next poll starts with a new one.
                    releaseStatusClient()
                    // Failures are cached as UNAVAILABLE for the full maxAgeMs, just like real
                    // results. The failed check is not retried until the TTL expires.
                    Status.UNAVAILABLE
                }.also { status ->
                    cachedStatus = status
                    lastCheckedAtMs = System.currentTimeMillis()
                    // updates has replay = 1 and extraBufferCapacity = 1, so tryEmit never
                    // suspends. A new collector receives the latest availability right away.
                    _updates.tryEmit(status == Status.AVAILABLE)
                }
            }
        }
    }

    /**
     * Returns the cached [statusClient], lazily creating one on first use.
     * Called while holding `checkMutex`.
     */
    private fun statusClientOf(context: Context): ImageDescriber {
        // This is not synchronised itself. It relies on refresh holding checkMutex, so two callers
        // cannot both create a client.
        statusClient?.let { return it }
        val created = createDescriber(context)
        statusClient = created
        return created
    }

    /** Closes and clears the cached status client. Safe to call any time. */
    fun releaseStatusClient() {
        // Clearing the field before close means a throwing close still leaves no client in use.
        // Later polls then build a fresh client.
        val client = statusClient ?: return
        statusClient = null
        try {
            client.close()
        } catch (e: Exception) {
            DebugLog.log("$TAG: closing status client failed")
            DebugLog.log(e)
        }
    }

    /**
     * Asks ML Kit to download the image-description model if it is not
     * already present. Errors are logged and swallowed.
     *
     * Every call uses a fresh [ImageDescriber] / [ImageDescriberOptions] and
     * closes the client after the download resolves. A single-flight
     * [downloadGate] drops duplicate triggers while a download is already in
     * flight — the caller should check the resulting status via [statusOf]
     * instead of expecting a synchronous result.
     */
    suspend fun triggerDownload(context: Context) {
        withContext(Dispatchers.IO) {
            // Single-flight: drop any concurrent duplicate trigger.
            if (!downloadGate.tryEnter()) {
                DebugLog.log("$TAG: download already in flight, duplicate trigger ignored")
                return@withContext
            }
            // The gate is released in the outer finally. This happens even if createDescriber or
            // downloadFeature throws, so a failed trigger never blocks later downloads.
            try {
                val client = createDescriber(context)
                try {
                    var totalBytes = 0L
                    var lastProgressBytes = 0L
                    // Throttle progress logs to one line per 50 MB downloaded.
                    var nextLogAtBytes = DOWNLOAD_LOG_STEP_BYTES
                    val callback = object : DownloadCallback {
                        override fun onDownloadStarted(bytesToDownload: Long) {
                            // If the model size is reported as zero or negative, it is shown as "?
                            // MB" in logs.
                            totalBytes = bytesToDownload
                            DebugLog.log(
                                "$TAG: download started, total=${mbOrUnknown(bytesToDownload)}"
                            )
                        }

                        override fun onDownloadProgress(totalBytesDownloaded: Long) {
                            lastProgressBytes = totalBytesDownloaded
                            // Updates below the next threshold only record bytes for the failure
                            // log and produce no log line.
                            if (totalBytesDownloaded < nextLogAtBytes) return
                            // The next log threshold is rounded up to the next multiple of the
                            // step, so a large jump logs only one line. For example, a progress
                            // report of 120 MB sets the next log point to 150 MB, not 100 MB.
                            nextLogAtBytes =
                                ((totalBytesDownloaded / DOWNLOAD_LOG_STEP_BYTES) + 1) *
                                    DOWNLOAD_LOG_STEP_BYTES
                            DebugLog.log(
                                "$TAG: download progress ${mb(totalBytesDownloaded)} / " +
                                    mbOrUnknown(totalBytes)
                            )
                        }

                        override fun onDownloadCompleted() {
                            DebugLog.log(
                                "$TAG: download completed, total=${mbOrUnknown(totalBytes)}"
                            )
                        }

                        override fun onDownloadFailed(e: GenAiException) {
                            DebugLog.log(
                                "$TAG: download failed at ${mb(lastProgressBytes)} / " +
                                    mbOrUnknown(totalBytes)
                            )
                            DebugLog.log(e)
                        }
                    }
                    val future = client.downloadFeature(callback)
                    // Wait for the download to settle before the client is closed below.
                    future.awaitCompletion()
                    // Force the next status query to ask ML Kit again.
                    lastCheckedAtMs = 0L
                } finally {
                    client.close()
                }
            } catch (e: Exception) {
                DebugLog.log("$TAG: triggerDownload failed")
                DebugLog.log(e)
            } finally {
                downloadGate.leave()
            }
        }
    }

    private const val DOWNLOAD_LOG_STEP_BYTES: Long = 50L * 1024 * 1024

    /** Builds a fresh short-lived [ImageDescriber] for a one-shot operation. */
    fun createDescriber(context: Context): ImageDescriber {
        // The application context is used so that a short-lived Activity context is not held by
        // the client.
        val options = ImageDescriberOptions.builder(context.applicationContext).build()
        return ImageDescription.getClient(options)
    }

    private fun mb(bytes: Long): String = "${bytes / (1024L * 1024L)} MB"

    private fun mbOrUnknown(bytes: Long): String =
        if (bytes <= 0L) "? MB" else mb(bytes)
}

/** Suspends until the future completes and returns its value, rethrowing its failure cause. */
internal suspend fun <T> ListenableFuture<T>.awaitFuture(): T =
    suspendCancellableCoroutine { cont ->
        addListener({
            try {
                cont.resume(get())
            } catch (e: ExecutionException) {
                // ExecutionException is unwrapped so callers catch the real failure rather than
                // the wrapper. If there is no cause, the wrapper itself is thrown.
                cont.resumeWithException(e.cause ?: e)
            } catch (e: Exception) {
                cont.resumeWithException(e)
            }
        }, MoreExecutors.directExecutor())
        // Cancelling the coroutine cancels the future without interrupting a running task.
        cont.invokeOnCancellation { cancel(false) }
    }

/** Suspends until the future completes, discarding its value. */
internal suspend fun ListenableFuture<*>.awaitCompletion() {
    awaitFuture()
}
