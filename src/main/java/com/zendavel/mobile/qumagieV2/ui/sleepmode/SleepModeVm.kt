/*
 * Drives the sleep-mode transfer screen. updateUI counts active upload and download tasks off the
 * main thread and adds mAutoUploadCount. From these it picks a SleepTransferState, and the icon,
 * title and detail LiveData are mapped from that state. When nothing is active,
 * queryFailedTaskOnTransferComplete checks the network type and failed tasks to choose Stopped,
 * AlmostDone, Complete or NoItem. Stopped and AlmostDone arm a ten-minute countdown to
 * retryAllEvent, while a separate ten-second countdown fires dimScreenBrightnessEvent.
 * hasEnterTransferring records that active work was seen, so a later empty result reads as
 * Complete rather than NoItem.
 */
package com.zendavel.mobile.qumagieV2.ui.sleepmode

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.database.FileTransferDB
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SleepModeVm : ViewModel() {
    companion object {
        //time interval before triggering the retry all event (in mill sec)
        private const val RETRY_ALL_EVENT_INTERVAL = 10 * 60 * 1000L
        /**
         * These flags live in the companion, so every instance of this view model shares them and
         * clearing one instance does not reset them.
         */
        val isInSleepMode = MutableStateFlow(false)
        val isInSleepModeBottomSheet = MutableStateFlow(false)
    }

    val ctx: Context = QuMagieApp.context

    /**
     * Starts as Transferring, so the screen shows the transferring look until the first updateUI
     * query publishes a real state.
     */
    val currentState = MutableLiveData(SleepTransferState.Transferring)
    /**
     * Recomputed on each currentState change, giving one drawable per state.
     */
    val stateIconId: LiveData<Int> = currentState.map {

        when (it) {
            SleepTransferState.Transferring -> R.drawable.icon_img_sleep_transfer
            SleepTransferState.Stopped -> R.drawable.icon_img_sleep_error
            SleepTransferState.Complete -> R.drawable.icon_img_sleep_complete
            SleepTransferState.NoItem -> R.drawable.icon_img_sleep_empty
            SleepTransferState.AlmostDone -> R.drawable.icon_img_sleep_almost_complete
            else -> R.drawable.icon_img_sleep_complete
        }
    }

    /**
     * The else branch returns an empty string straight from the map lambda and never calls
     * getString.
     */
    val sleepStateString = currentState.map {
        ctx.getString(
            when (it) {
                SleepTransferState.Transferring -> R.string.transferring_files
                SleepTransferState.Stopped -> R.string.transfer_file_stopped
                SleepTransferState.Complete -> R.string.transfer_file_complete
                SleepTransferState.NoItem -> R.string.no_files_to_transfer
                SleepTransferState.AlmostDone -> R.string.file_transfer_almost_complete
                else -> return@map ""
            }
        )
    }

    /**
     * Only Stopped and AlmostDone carry detail text, and every other state clears it to an empty
     * string.
     */
    val sleepStateDetailString = currentState.map {
        when (it) {
            SleepTransferState.Stopped -> ctx.getString(R.string.file_transfer_stopped_detail_description)
            SleepTransferState.AlmostDone -> ctx.getString(R.string.file_upload_fail_check_background_task_for_detail)
            else -> ""
        }
    }

    /**
     * Remaining-count labels, set with postValue and holding an empty string whenever the matching
     * count is zero.
     */
    val uploadItemString = MutableLiveData("")
    val downloadItemString = MutableLiveData("")
    val autoUploadItemString = MutableLiveData("")

    val dimScreenBrightnessEvent = LiveEvent<Unit>()
    private var dimCountDownJob: Job? = null

    val retryAllEvent = LiveEvent<Unit>()
    private var countDownJob: Job? = null

    /**
     * These are the last counts published to the labels, so updateTransferringItems reposts a
     * label only when its count changes.
     */
    private var uploadActiveItems: Int = 0
    private var downloadActiveItems: Int = 0
    private var autouploadActiveItems: Int = 0

    /**
     * Volatile because the main-thread coroutine writes it and queryFailedTaskOnTransferComplete
     * reads it on the IO dispatcher.
     */
    @Volatile
    private var hasEnterTransferring = false

    @Volatile
    private var collectInfoJob: Job? = null

    /**
     * Set from outside, and updateUI reads it as-is instead of querying the database for
     * auto-uploads.
     */
    var mAutoUploadCount: Int = 0

    init {
        // Runs the first query as soon as the view model is created.
        updateUI()
    }

    /**
     * Calling this again restarts the timer, so a second call 7 s after the first delays the dim
     * event to 17 s after the first call.
     */
    fun triggerDimEventCountDown() {
        dimCountDownJob?.cancel()
        dimCountDownJob = viewModelScope.launch {
            delay(10 * 1000)
            dimScreenBrightnessEvent.value = Unit
        }
    }

    fun cancelDimCountDown() {
        dimCountDownJob?.cancel()
        dimCountDownJob = null
    }

    fun updateUI() {
        // Cancels any query still running, so a stale result cannot overwrite a newer
        // currentState.
        collectInfoJob?.cancel()
        collectInfoJob = viewModelScope.launch {

            // query pending and incomplete tasks (task type 1: upload, 2: download)
            val (incompleteUploadItems, incompleteDownloadItems) = withContext(Dispatchers.IO) {
                val db = FileTransferDB.getInstance(QuMagieApp.context)
                db.activeCount(1) to db.activeCount(2)
            }
            val autouploadItems = mAutoUploadCount
            //check if there is network connection lost
            val netState = QuMagieApp.networkState.getNetTypeFlow().value

            DebugLog.log("[updateUI] - u:$incompleteUploadItems, d:$incompleteDownloadItems, a:$autouploadItems")
            // The failure check runs only when all three counts are zero; for example, u=0, d=2,
            // a=0 gives Transferring and a download label of 2.
            val state = if (incompleteUploadItems == 0 && incompleteDownloadItems == 0 && autouploadItems == 0) {
                withContext(Dispatchers.IO) { queryFailedTaskOnTransferComplete(netState) }
            } else {
                // Once set, this stays true for the life of the view model, so any later all-zero
                // result can resolve to Complete.
                hasEnterTransferring = true
                updateTransferringItems(
                    incompleteUploadItems,
                    incompleteDownloadItems,
                    autouploadItems
                )
                SleepTransferState.Transferring
            }

            when (state) {
                // Re-entering either state restarts the 600,000 ms (10 × 60 × 1000) timer, so
                // retryAllEvent fires ten minutes after the most recent failing update.
                SleepTransferState.Stopped, SleepTransferState.AlmostDone -> {
                    countDownJob?.cancel()
                    countDownJob = viewModelScope.launch {
                        delay(RETRY_ALL_EVENT_INTERVAL)
                        retryAllEvent.value = Unit
                    }
                }
                SleepTransferState.Transferring,
                SleepTransferState.Complete,
                SleepTransferState.NoItem -> {
                    // A healthy or finished state cancels any pending retry.
                    countDownJob?.cancel()
                    countDownJob = null
                }
            }
            // The value is set directly because this runs on the main thread.
            currentState.value = state
        }
    }

    /**
     * Compares each count with its cached value and posts only on change; a new count of 0 posts
     * an empty string instead of the template.
     */
    private fun updateTransferringItems(
        incompleteUploads: Int,
        incompleteDownloads: Int,
        autouploadItems: Int
    ) {
        if (uploadActiveItems != incompleteUploads) {
            uploadActiveItems = incompleteUploads
            if (uploadActiveItems == 0) {
                uploadItemString.postValue("")
            } else {
                uploadItemString.postValue(ctx.getString(R.string.remaining_upload_files_template, uploadActiveItems))
            }
        }
        if (downloadActiveItems != incompleteDownloads) {
            downloadActiveItems = incompleteDownloads
            if (downloadActiveItems == 0) {
                downloadItemString.postValue("")
            } else {
                downloadItemString.postValue(ctx.getString(R.string.remaining_download_files_template, downloadActiveItems))
            }
        }
        if (autouploadActiveItems != autouploadItems) {
            autouploadActiveItems = autouploadItems
            if (autouploadActiveItems == 0) {
                autoUploadItemString.postValue("")
            } else {
                autoUploadItemString.postValue(ctx.getString(R.string.remaining_auto_upload_files_template, autouploadActiveItems))
            }
        }
    }

    /**
     * The precedence is session error, then incomplete tasks, then whether transferring was ever
     * seen.
     */
    private suspend fun queryFailedTaskOnTransferComplete(netState: Int): SleepTransferState {

        val roomDb = QuMagieApp.roomDb!!

        // Nothing is active here, so all three remaining-count labels are cleared.
        uploadItemString.postValue("")
        downloadItemString.postValue("")
        autoUploadItemString.postValue("")

        // net types 0 and 1 are reported as stopped without checking the tasks
        var hasSessionError = netState == 0 || netState == 1

        // Net types 0 and 1 skip every query and fall through to the Stopped return at the end.
        if (!hasSessionError) {
            val uploadIncomplete = FileTransferDB.getInstance(QuMagieApp.context)
                .getFailCountByType(1)
            val downloadIncomplete = FileTransferDB.getInstance(QuMagieApp.context)
                .getFailCountByType(2)
            // Auto-uploads count as incomplete when they are Stopped, Failed or Paused.
            val autouploadIncomplete = roomDb
                .autoUploads()
                .getTaskStatusItemCount(
                    arrayOf(
                        TaskStatus.Stopped,
                        TaskStatus.Failed,
                        TaskStatus.Paused,
                    )
                )

            // task error codes treated as session errors
            val errorCodeForSession = listOf(8, 16, 12, 13, 17, 32, 27, 6)

            // Each error lookup runs only when that type has failures and no session error has
            // been found yet, so the first match skips the later queries.
            if (uploadIncomplete > 0 && !hasSessionError) {
                hasSessionError = FileTransferDB.getInstance(QuMagieApp.context)
                    .hasTaskWithGivenStatusAndError(
                        errorCodeForSession.toIntArray(),
                        1
                    )
            }
            DebugLog.log("[queryFailedTaskOnTransferComplete] hasSessionError= $hasSessionError, upload task")
            if (downloadIncomplete > 0 && !hasSessionError) {
                hasSessionError = FileTransferDB.getInstance(QuMagieApp.context)
                    .hasTaskWithGivenStatusAndError(
                        errorCodeForSession.toIntArray(),
                        2
                    )
            }

            DebugLog.log("[queryFailedTaskOnTransferComplete] hasSessionError= $hasSessionError, download task")
            val errorCodeForAutoUpload = listOf(
                TransferError.AuthenticationFail,
                TransferError.NoNetwork,
                TransferError.SslCertificateFail,
                TransferError.ServerNotRememberPassword,
                TransferError.ConnectionFail,
                TransferError.ServerLoggedOut
            )

            // The error lookup covers only Failed and Paused, so auto-uploads that are only
            // Stopped add to the incomplete count without raising a session error.
            if (autouploadIncomplete > 0 && !hasSessionError) {
                hasSessionError = roomDb
                    .autoUploads()
                    .hasTaskWithGivenStatusAndError(
                        arrayOf(
                            TaskStatus.Failed,
                            TaskStatus.Paused
                        ),
                        errorCodeForAutoUpload
                    )
            }
            DebugLog.log("[queryFailedTaskOnTransferComplete] hasSessionError= $hasSessionError, autoupload task")
            DebugLog.log("[queryFailedTaskOnTransferComplete] downloadIncomplete= $downloadIncomplete, uploadIncomplete= $uploadIncomplete, autouploadIncomplete= $autouploadIncomplete")
            val hasIncompleteTask =
                uploadIncomplete + downloadIncomplete + autouploadIncomplete > 0
            // Example: with 2 failed uploads, no session error codes and hasEnterTransferring
            // true, the result is AlmostDone.
            return when {
                hasSessionError -> SleepTransferState.Stopped
                hasIncompleteTask -> SleepTransferState.AlmostDone
                hasEnterTransferring -> SleepTransferState.Complete
                else -> SleepTransferState.NoItem
            }
        }

        // This return is reached only when netState is 0 or 1.
        return SleepTransferState.Stopped
    }

    override fun onCleared() {
        // Jobs launched in viewModelScope are cancelled by the scope itself when the view model is
        // cleared.
        super.onCleared()
    }
}
