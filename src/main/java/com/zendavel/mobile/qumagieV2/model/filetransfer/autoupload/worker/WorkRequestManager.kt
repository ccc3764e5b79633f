/*
 * Builds and enqueues WorkManager one-time requests for auto-upload: a full media scan, a scan
 * triggered by MediaStore image and video changes, condition checks run by
 * CheckExecutableTaskWorker, and uploads run by AutoUploadWorker. Each schedule method pairs a
 * builder with enqueueUniqueWork, so the unique name and policy decide whether a new request is
 * dropped or replaces the queued one. Gate checks read Settings when they are scheduled, so
 * changed settings apply only to requests enqueued afterwards.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

import android.content.Context
import android.provider.MediaStore

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Operation
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.zendavel.mobile.qumagieV2.util.Settings

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object WorkRequestManager {
    private const val TAG_SCAN_EXIST_MEDIA: String = "Scan Exist Media"
    private const val TAG_SCAN_NEW_MEDIA: String = "Scan New Media"
    private const val TAG_AUTO_UPLOAD: String = "Auto Upload"
    /**
     * Public, unlike the three names above, so other classes can refer to this unique work name.
     */
    const val TAG_CHECK_EXECUTABLE_TASK: String = "Check Executable Task"
    const val TAG_RETRY_FAIL_TASK: String = "Retry Fail Task"

    /**
     * KEEP ignores the call while a full scan is still queued or running, so repeated calls leave
     * at most one scan pending.
     */
    fun scheduleScanMediaWorkRequest(context: Context) {
        val scanMediaWork = createScanExistMediaWorkRequest()
        WorkManager.getInstance(context).enqueueUniqueWork(
            TAG_SCAN_EXIST_MEDIA,
            ExistingWorkPolicy.KEEP,
            scanMediaWork
        )
    }

    private fun createScanExistMediaWorkRequest(): OneTimeWorkRequest {
        val tags = TAG_SCAN_EXIST_MEDIA
        return OneTimeWorkRequestBuilder<ScanMediaLibraryWorker>()
            .addTag(tags)
            .build()
    }

    /**
     * REPLACE cancels any pending change-triggered scan and enqueues a fresh one, which re-arms
     * the content triggers.
     */
    fun scheduleScanNewMediaWorkRequest(context: Context) {
        val scanNewMediaWork = createScanNewMediaWorkRequest()
        WorkManager.getInstance(context).enqueueUniqueWork(
            TAG_SCAN_NEW_MEDIA,
            ExistingWorkPolicy.REPLACE,
            scanNewMediaWork
        )
    }

    private fun createScanNewMediaWorkRequest(): OneTimeWorkRequest {
        // Media changes are batched: the work starts 5 s after the last change, or at most 10 s
        // (triggerTimeout * 2) after the first. The true flag also fires for descendant URIs.
        val triggerTimeout = 5
        val constraints = Constraints.Builder()
            .addContentUriTrigger(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true)
            .addContentUriTrigger(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true)
            .addContentUriTrigger(MediaStore.Video.Media.INTERNAL_CONTENT_URI, true)
            .addContentUriTrigger(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true)
            .setTriggerContentUpdateDelay(triggerTimeout.toLong(), TimeUnit.SECONDS)
            .setTriggerContentMaxDelay(triggerTimeout.toLong() * 2, TimeUnit.SECONDS)
            .build()
        val tags = TAG_SCAN_NEW_MEDIA
        return OneTimeWorkRequestBuilder<ScanMediaLibraryWorker>()
            .setConstraints(constraints)
            .addTag(tags)
            .build()
    }

    /**
     * Unlike scheduleConditionCheckWorkRequest, this uses the caller's args.tag as the unique name
     * and adds no constraints. KEEP leaves an existing request with that name in place.
     */
    suspend fun scheduleCheckExecutableTaskWorkRequest(
        context: Context,
        args: CheckExecutableTaskArgs,
    ): Operation =
        withContext(Dispatchers.IO) {
            val workRequest = createCheckExecutableTaskWorkRequest(args)
            WorkManager.getInstance(context).enqueueUniqueWork(
                args.tag,
                ExistingWorkPolicy.KEEP,
                workRequest
            )
        }

    /**
     * Schedule a condition check (CheckExecutableTaskWorker) constrained by the user's
     * auto-upload network (Wi-Fi only) and charging settings.
     *
     * When [gateBlockCount] is positive, the request uses
     * [AutoUploadConditionGate.gateBlockedDelaySeconds] as an initial delay.
     *
     * @param gateBlockCount Number of times the gate has blocked. Defaults to 0.
     */
    fun scheduleConditionCheckWorkRequest(context: Context, gateBlockCount: Int = 0) {
        // A gate-scheduled check starts with retry_count 0 and passes the block count on to the
        // worker.
        val inputData =
            workDataOf(
                "retry_count" to 0,
                "gate_block_count" to gateBlockCount,
            )
        val builder =
            OneTimeWorkRequestBuilder<CheckExecutableTaskWorker>()
                .setInputData(inputData)
                .setConstraints(gateConstraints())

        val delaySeconds = AutoUploadConditionGate.gateBlockedDelaySeconds(gateBlockCount)
        // Zero or negative values set no delay, so the request runs as soon as its constraints are
        // met.
        if (delaySeconds > 0L) {
            builder.setInitialDelay(delaySeconds, TimeUnit.SECONDS)
        }

        // REPLACE makes the newest gate check supersede any pending one with the same name.
        WorkManager.getInstance(context).enqueueUniqueWork(
            TAG_CHECK_EXECUTABLE_TASK,
            ExistingWorkPolicy.REPLACE,
            builder.build()
        )
    }

    /**
     * Wi-Fi only maps to UNMETERED, otherwise to any connection. Charging is required only when
     * that setting is on.
     */
    private fun gateConstraints(): Constraints {
        val settings = Settings()
        val isWifiOnly = settings.isAutoUploadWifiOnly
        return Constraints.Builder()
            .setRequiredNetworkType(
                if (isWifiOnly) NetworkType.UNMETERED else NetworkType.CONNECTED,
            )
            .setRequiresCharging(settings.autoUploadOnlyWhenCharging)
            .build()
    }

    internal fun createCheckExecutableTaskWorkRequest(
        args: CheckExecutableTaskArgs,
    ): OneTimeWorkRequest {
        val data = workDataOf("retry_count" to args.retryCount)
        val oneTimeWorkRequestBuilder =
            OneTimeWorkRequestBuilder<CheckExecutableTaskWorker>()
                .setInputData(data)
        // delayTime is in seconds. 0 means no initial delay.
        if (args.delayTime != 0L) {
            oneTimeWorkRequestBuilder.setInitialDelay(
                args.delayTime,
                TimeUnit.SECONDS,
            )
        }
        return oneTimeWorkRequestBuilder.build()
    }

    /**
     * With the default KEEP, the call is ignored while an upload is queued or running. Callers can
     * pass REPLACE to restart it.
     */
    fun scheduleAutoUploadWorkRequest(
        context: Context,
        args: AutoUploadTaskArgs = AutoUploadTaskArgs(),
        policy: ExistingWorkPolicy = ExistingWorkPolicy.KEEP,
    ) {
        val workRequest = createAutoUploadWorkRequest(args)
        WorkManager.getInstance(context).enqueueUniqueWork(
            TAG_AUTO_UPLOAD,
            policy,
            workRequest
        )
    }

    private fun createAutoUploadWorkRequest(args: AutoUploadTaskArgs): OneTimeWorkRequest {
        // These keys are camelCase, unlike the retry_count key that the check worker receives.
        val inputData =
            workDataOf(
                "skipCheck" to args.skipCheck,
                "retryCount" to args.retryCount,
            )
        // Asks for expedited execution. If the app's expedited quota is used up, the request falls
        // back to ordinary work.
        return OneTimeWorkRequestBuilder<AutoUploadWorker>()
            .addTag(TAG_AUTO_UPLOAD)
            .setInputData(inputData)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()
    }

    /**
     * Cancels all of the app's WorkManager work, not just the requests named in this object.
     */
    fun cancelAllWorkRequests(context: Context): Operation =
        WorkManager.getInstance(context).cancelAllWork()

    /**
     * Cancels work that carries the Auto Upload tag. In this object, only upload requests get that
     * tag.
     */
    fun cancelAllAutoUploadWorkRequests(context: Context): Operation =
        WorkManager.getInstance(context).cancelAllWorkByTag(TAG_AUTO_UPLOAD)
}
