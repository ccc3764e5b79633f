/*
 * Runs as a WorkManager coroutine job that turns new media into auto-upload tasks. doWork checks
 * that an auto-upload setting exists, hands any waiting tasks to the upload work request, loads
 * the config, scans the media library and then schedules the next scan request. The config field
 * is written by updateConfig and read by scanNewTasks, so it must be loaded before scanning. A
 * one-time reset clears stored tasks and per-folder index values before the first scan.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.MediaScanManager
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.MediaStoreUtil
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadDao
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTaskRepository
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.common.library.sdcard.QCL_Uri
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.debugtools.Level0Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScanMediaLibraryWorker(
    private val context: Context,
    private val workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Null until updateConfig runs; a null value makes scanNewTasks return without scanning.
     */
    private var config: AlbumAutoUploadConfig? = null

    /**
     * Stays 0 in this class; used both to delete old task rows and as the scan's task type.
     */
    private var taskType = 0
    private val settings = Settings()
    /**
     * Built on first use, so the database lookup happens inside doWork rather than at
     * construction.
     */
    private val autoUploadTable: AutoUploadDao by lazy { QuMagieDatabase.getBackgroundThreadInstance(context.applicationContext).autoUploads() }


    override suspend fun doWork(): Result {
        Level0Logger.log("[doWork] doWork start", Level0Logger.LogFormatStyle.TIME_AND_CLASS_NAME)
        DebugLog.log("${workerParams.tags} doWork start")
        // Returning success here also skips scheduling the next scan request.
        if (!AlbumAutoUploadConfig.hasSetting()) {
            DebugLog.log("No Auto Upload setting found, do nothing")
            return Result.success()
        }
        try {
            if (AutoUploadTaskRepository.existWaitingTasks(autoUploadTable)) {
                DebugLog.log("Found waiting tasks, schedule auto upload task")
                scheduleAutoUploadTask()
            }
            updateConfig()
            scanNewTasks()
            DebugLog.log("start schedule scan new media work request")
            WorkRequestManager.scheduleScanNewMediaWorkRequest(context.applicationContext)
            return Result.success()
        } catch (e: CancellationException) {
            Level0Logger.log("[doWork] doWork cancelled= " + e.message, Level0Logger.LogFormatStyle.TIME_AND_CLASS_NAME)
            DebugLog.log("doWork cancelled")
            return Result.failure()
        } catch (e: Exception) {
            DebugLog.log("doWork error: " + e.message)
            return Result.failure()
        }
    }


    private suspend fun updateConfig() {
        config = AlbumAutoUploadConfig.loadSetting()
    }

    internal suspend fun scanNewTasks() {
        withContext(Dispatchers.IO) {
            // The flag is only set at the end of this block, so if the target server is missing
            // the reset is retried on a later run.
            if (!settings.isAlbumAutoUploadDoFirstScan) {
                // Without a target server the scan is skipped entirely
                val targetServerId = config?.targetServerId ?: return@withContext
                DebugLog.log("Reset scan index start because of first time scan")
                autoUploadTable.deleteAllWithServerAndTypes(
                    targetServerId, taskType
                )
                // Each observed media URI's path serves as a preference key whose stored value is
                // reset to -1.
                for (uri in MediaStoreUtil.OBSERVED_MEDIA_URIS) {
                    val path = QCL_Uri.getPath(uri)
                    val editor = settings.globalPrf.edit()
                    editor.putInt(path, -1)
                    editor.apply()
                }
                settings.isAlbumAutoUploadDoFirstScan = true
                DebugLog.log("Reset scan index end because of first time scan")
            }
            DebugLog.log("Scan Latest media when init")
            // The callback schedules the upload work request; a null config skips the scan.
            MediaScanManager.getInstance(context.applicationContext).scanMediaLibraryForTasks(
                taskType, config ?: return@withContext
            ) {
                scheduleAutoUploadTask()
            }
            DebugLog.log("Scan Latest media finished")
        }
    }


    private fun scheduleAutoUploadTask() {
        WorkRequestManager.scheduleAutoUploadWorkRequest(context.applicationContext)
    }
}
