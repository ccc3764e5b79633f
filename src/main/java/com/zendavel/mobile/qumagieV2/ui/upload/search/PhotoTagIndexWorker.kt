/*
 * Runs a full device photo scan in the background to build the tag index, but only while the AI
 * tag setting is on, media read access is granted and AI terms are agreed. Three triggers feed
 * this worker: a periodic request every six hours with a battery-not-low constraint, a one-shot
 * request for an immediate run, and a MediaStore observer that enqueues that one-shot at most once
 * per 30 seconds. start wires up all three, and stop cancels both requests and halts inference
 * already running.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.search

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentRepository
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

class PhotoTagIndexWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Each gate returns success, not failure, so WorkManager does not retry a run that cannot
        // do anything. The periodic request still comes back later.
        if (!Settings().isUploadAiTagEnabled) {
            DebugLog.log("$TAG: AI tag disabled, skip")
            return Result.success()
        }
        if (!DynamicPermissionManager.hasMediaReadAccess(applicationContext)) {
            DebugLog.log("$TAG: no media read access, skip (EC-12)")
            return Result.success()
        }
        if (!AiTermsConsentRepository.isAgreedForBackground(applicationContext)) {
            DebugLog.log("$TAG: AI terms not agreed by current user, skip")
            return Result.success()
        }
        return try {
            UploadPhotoTagIndex.runFullDeviceScan(applicationContext)
            Result.success()
        } catch (cancellation: CancellationException) {
            DebugLog.log("$TAG: stopped, cancelling in-flight inference")
            UploadPhotoTagIndex.stop()
            throw cancellation
        } catch (e: Exception) {
            DebugLog.log("$TAG: scan failed")
            DebugLog.log(e)
            // runAttemptCount starts at 0, so runs 0, 1 and 2 retry. A failure on the fourth run
            // (count 3) ends as success and leaves the next periodic run to try again.
            if (runAttemptCount >= MAX_RUN_ATTEMPTS) {
                DebugLog.log("$TAG: give up after $runAttemptCount attempt(s), wait next period")
                Result.success()
            } else {
                Result.retry()
            }
        }
    }

    companion object {
        private const val TAG = "PhotoTagIndexWorker"
        private const val UNIQUE_PERIODIC = "photo_tag_index_periodic"
        private const val UNIQUE_NOW = "photo_tag_index_now"
        private const val PERIODIC_INTERVAL_HOURS = 6L
        private const val PERIODIC_FLEX_HOURS = 2L
        private const val MAX_RUN_ATTEMPTS = 3
        private const val OBSERVER_DEBOUNCE_MS = 30_000L

        @Volatile
        private var mediaStoreObserver: ContentObserver? = null
        /**
         * Time of the last observer-triggered scan. Starting at 0 lets the first change through.
         */
        internal val lastObserverTriggerMs = AtomicLong(0L)

        fun start(context: Context) {
            schedule(context)
            registerMediaStoreObserver(context)
            startNow(context)
        }

        fun schedule(context: Context) {
            // Delaying by one interval keeps the periodic run from firing at once, since start
            // already enqueues an immediate one-shot.
            val request = PeriodicWorkRequestBuilder<PhotoTagIndexWorker>(
                PERIODIC_INTERVAL_HOURS, TimeUnit.HOURS,
                PERIODIC_FLEX_HOURS, TimeUnit.HOURS
            )
                .setConstraints(
                    Constraints.Builder()
                        .setRequiresBatteryNotLow(true)
                        .build()
                )
                .setInitialDelay(PERIODIC_INTERVAL_HOURS, TimeUnit.HOURS)
                .build()
            // UPDATE keeps an already enqueued periodic request and applies this spec to it,
            // instead of adding a second one.
            WorkManager.getInstance(context.applicationContext)
                .enqueueUniquePeriodicWork(
                    UNIQUE_PERIODIC,
                    ExistingPeriodicWorkPolicy.UPDATE,
                    request
                )
        }

        fun startNow(context: Context) {
            val request = OneTimeWorkRequestBuilder<PhotoTagIndexWorker>().build()
            // KEEP drops this request while a one-shot is still pending or running, so repeated
            // triggers do not pile up scans.
            WorkManager.getInstance(context.applicationContext)
                .enqueueUniqueWork(UNIQUE_NOW, ExistingWorkPolicy.KEEP, request)
        }

        fun stop(context: Context) {
            WorkManager.getInstance(context.applicationContext).apply {
                cancelUniqueWork(UNIQUE_PERIODIC)
                cancelUniqueWork(UNIQUE_NOW)
            }
            UploadPhotoTagIndex.stop()
        }

        fun registerMediaStoreObserver(context: Context) {
            // The volatile read skips the lock once registered. The second check inside the lock
            // stops two threads from both registering.
            if (mediaStoreObserver != null) return
            synchronized(this) {
                if (mediaStoreObserver != null) return
                val appContext = context.applicationContext
                val handler = Handler(Looper.getMainLooper())
                val observer = object : ContentObserver(handler) {
                    override fun onChange(selfChange: Boolean) {
                        if (!Settings().isUploadAiTagEnabled) return
                        val now = System.currentTimeMillis()
                        val last = lastObserverTriggerMs.get()
                        // Example: a change at 100000 ms triggers, one at 110000 ms is dropped,
                        // and one at 131000 ms triggers again. compareAndSet lets only one of two
                        // racing callbacks enqueue.
                        if (now - last < OBSERVER_DEBOUNCE_MS) return
                        if (lastObserverTriggerMs.compareAndSet(last, now)) {
                            DebugLog.log("$TAG: MediaStore changed, trigger scan")
                            startNow(appContext)
                        }
                    }
                }
                try {
                    // Passing true also reports changes to URIs under the images collection.
                    appContext.contentResolver.registerContentObserver(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        true,
                        observer
                    )
                    mediaStoreObserver = observer
                } catch (e: Exception) {
                    DebugLog.log(e)
                }
            }
        }
    }
}
