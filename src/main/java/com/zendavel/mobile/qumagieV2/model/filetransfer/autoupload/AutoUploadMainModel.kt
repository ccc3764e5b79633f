/*
 * Builds an album auto-upload model for the attached service and exposes two things from it: the
 * album model's state, and a timestamp flow that changes each time the album model signals new
 * work.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import android.app.Service
import android.os.Handler
import com.zendavel.mobile.qumagieV2.util.Settings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AutoUploadMainModel(attachedService: Service, private val serverScope: CoroutineScope,
                          private val workDispatcher: CoroutineDispatcher, private val handler: Handler) {
    val ctx= attachedService
    val setting = Settings()

    enum class State {
        Created,
        Initializing,
        Initialized,
        Paused
    }
    companion object{
        const val CHECK_TASK_TYPE_ALUBM=1
        const val CHECK_TASK_TYPE_FOLDER=2
    }

    // The callback stamps the current time so collectors know to look for new tasks
    val album:AlbumAutoUploadModel = AlbumAutoUploadModel(attachedService, serverScope, workDispatcher, handler ){
        _checkNewTask.value = System.currentTimeMillis()
    }
    /**
     * Exposes the album model's state directly, so callers observe it without going through album.
     */
    val availableModelType = album.state


    /**
     * Starts at -1 so collectors can tell "no signal yet" from a real timestamp. A StateFlow drops
     * equal values, so two signals in the same millisecond emit only once.
     */
    private val _checkNewTask:MutableStateFlow<Long> = MutableStateFlow(-1L)
    val checkNewTask:StateFlow<Long> = _checkNewTask


}
