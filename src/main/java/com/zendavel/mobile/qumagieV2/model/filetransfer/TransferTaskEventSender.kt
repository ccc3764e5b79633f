package com.zendavel.mobile.qumagieV2.model.filetransfer

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The app-wide channel between the transfer workers and the screens: screens ask a running task
 * to stop (task id and a log reason), workers publish the progress of the task they run.
 */
object TransferTaskEventSender {

    // A cancel sent while no worker listens has nothing to stop, so nothing is replayed.
    private val _cancelTaskEvent = MutableSharedFlow<Pair<Long, String>>(extraBufferCapacity = 64)
    val cancelTaskEvent: SharedFlow<Pair<Long, String>> = _cancelTaskEvent.asSharedFlow()

    private val _activeTaskProgressInfo = MutableStateFlow<ProgressInfo?>(null)

    /** The progress of the task running now, null when none runs. */
    val activeTaskProgressInfo: StateFlow<ProgressInfo?> = _activeTaskProgressInfo.asStateFlow()

    suspend fun emitCancelTaskEvent(taskId: Long, logMessage: String) {
        _cancelTaskEvent.emit(taskId to logMessage)
    }

    fun sendProgressInfo(info: ProgressInfo?) {
        _activeTaskProgressInfo.value = info
    }
}
