/*
 * Turns chat command maps into QBU_CommandResult values for the AI chat. Two actions pause or
 * resume album auto upload, two map straight to silent navigation targets, and any other value
 * yields an error message. Pause and resume first check that an auto upload setting exists; if
 * none does, they offer a follow-up choice leading to backup settings. Otherwise, on the IO
 * dispatcher, they set the paused flag in Settings, rewrite matching task statuses through the
 * DAO, and cancel or schedule work requests, in that order. A failure in any step is logged and
 * reported as the generic unknown-command error.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import android.content.Context
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker.AutoUploadTaskArgs
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker.WorkRequestManager
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadDao
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.uiv2.aichat.core.QBU_CommandResult
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SystemActionHandler(
    private val context: Context
) {

    /**
     * Created on first use, so only pause or resume ever builds it.
     */
    private val settings: Settings by lazy {
        Settings()
    }

    /**
     * Lazy, so the navigation-only actions and the not-configured path never reach the database.
     */
    private val autoUploadDao: AutoUploadDao by lazy {
        QuMagieDatabase.getBackgroundThreadInstance(context).autoUploads()
    }

    suspend fun execute(action: Map<String, String>): QBU_CommandResult {
        // Only the "action" key is read; a missing key gives null and falls to the error branch,
        // same as an unknown name.
        return when (action["action"]) {
            "pause_auto_upload" -> pauseAutoUpload()
            "resume_auto_upload" -> resumeAutoUpload()
            "free_up_space" -> QBU_CommandResult.SilentNavigation("FREE_UP_SPACE")
            "enable_sleep_mode" -> QBU_CommandResult.SilentNavigation("SLEEP_MODE_SETTINGS")
            else -> QBU_CommandResult.Error(context.getString(R.string.aichat_unknown_command))
        }
    }

    /**
     * Configured means loadSetting returned non-null; the load runs on the IO dispatcher, off the
     * caller's thread.
     */
    private suspend fun isAutoUploadConfigured(): Boolean = withContext(Dispatchers.IO) {
        val loadSetting = AlbumAutoUploadConfig.loadSetting()
        return@withContext loadSetting != null
    }

    private fun autoUploadNotConfiguredResult(): QBU_CommandResult {
        // The two lambdas pair with the two button labels in order: the first navigates to
        // BACKUP_SETTINGS, the second returns a cancelled-operation text.
        return QBU_CommandResult.NeedFollowUpChoice(
            context.getString(R.string.aichat_system_backup_not_configured),
            context.getString(R.string.aichat_btn_backup_settings),
            context.getString(com.zendavel.qtshttp.R.string.cancel),
            {
                QBU_CommandResult.SilentNavigation("BACKUP_SETTINGS")
            },
            {
                QBU_CommandResult.Text(context.getString(R.string.aichat_cancelled_operation))
            }
        )
    }

    private suspend fun pauseAutoUpload(): QBU_CommandResult {
        if (!isAutoUploadConfigured()) {
            return autoUploadNotConfiguredResult()
        }
        try {
            withContext(Dispatchers.IO) {
                // Only Waiting tasks become Stopped with no error; Failed tasks keep their status.
                // Pending work requests are cancelled after the flag and statuses change.
                settings.pauseAlbumAutoUpload = true
                autoUploadDao.updateStatusByStatusGroupAndTaskType(
                    0,
                    arrayOf(TaskStatus.Waiting),
                    TaskStatus.Stopped,
                    TransferError.None
                )
                WorkRequestManager.cancelAllAutoUploadWorkRequests(context)
            }
        } catch (e: Exception) {
            DebugLog.log("[AiChat] Failed to pause auto upload: ${e.message}")
            // The error reuses the unknown-command string, so the user sees no pause-specific
            // message.
            return QBU_CommandResult.Error(context.getString(R.string.aichat_unknown_command))
        }

        // Reached only after the state change succeeded; a failure while building the result still
        // returns Error even though upload is already paused.
        try {
            DebugLog.log("[AiChat] Auto upload paused")
            return QBU_CommandResult.ShowNavigation(
                QBU_CommandResult.NavigationButton(
                    context.getString(R.string.aichat_btn_backup_settings),
                    "BACKUP_SETTINGS"
                ),
                context.getString(R.string.aichat_system_pause_success)
            )
        } catch (e: Exception) {
            DebugLog.log("[AiChat] Failed to pause auto upload: ${e.message}")
            return QBU_CommandResult.Error(context.getString(R.string.aichat_unknown_command))
        }
    }

    private suspend fun resumeAutoUpload(): QBU_CommandResult {
        if (!isAutoUploadConfigured()) {
            return autoUploadNotConfiguredResult()
        }
        try {
            withContext(Dispatchers.IO) {
                settings.pauseAlbumAutoUpload = false
                // Both Failed and Stopped tasks go back to Waiting with the error cleared, so
                // earlier failures are retried along with paused tasks. A new work request with
                // default arguments is then scheduled.
                autoUploadDao.updateStatusByStatusGroupAndTaskType(
                    0,
                    arrayOf(TaskStatus.Failed, TaskStatus.Stopped),
                    TaskStatus.Waiting,
                    TransferError.None
                )
                WorkRequestManager.scheduleAutoUploadWorkRequest(
                    context, AutoUploadTaskArgs()
                )
            }
        } catch (e: Exception) {
            DebugLog.log("[AiChat] Failed to resume auto upload: ${e.message}")
            return QBU_CommandResult.Error(context.getString(R.string.aichat_unknown_command))
        }

        // As in pause, an Error here does not undo the resume already applied.
        try {
            DebugLog.log("[AiChat] Auto upload resumed")
            return QBU_CommandResult.ShowNavigation(
                QBU_CommandResult.NavigationButton(
                    context.getString(R.string.aichat_btn_backup_settings),
                    "BACKUP_SETTINGS"
                ),
                context.getString(R.string.aichat_system_resume_success)
            )
        } catch (e: Exception) {
            DebugLog.log("[AiChat] Failed to resume auto upload: ${e.message}")
            return QBU_CommandResult.Error(context.getString(R.string.aichat_unknown_command))
        }
    }
}
