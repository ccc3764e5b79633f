/*
 * Holds a pending file task with its files and server uid, and uses LiveData to announce when the
 * task may run and when it has finished. publishTask sends the task out, and markTaskSuccessEvent
 * clears the held state before it reports the result. The executor model is created lazily on
 * viewModelScope.
 */
package com.zendavel.mobile.qumagieV2.ui.action

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.action.FileAction
import com.zendavel.mobile.qumagieV2.model.backgroundtask.FileTask
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event

class FileActionViewModel : ViewModel() {
    var actionTask: FileTask? = null
    var files: List<FileItem> = emptyList()
    var serverUid: String = ""

    private val taskEvent: MutableLiveData<Event<FileTask>> = MutableLiveData()
    val taskDataPreparedEvent: LiveData<Event<FileTask>> = taskEvent

    val isLoading = MutableLiveData<Boolean>()
    var editPairFolderLocalPath = ""

    @JvmOverloads
    fun publishTask(checkDataPrepare: Boolean = true) {
        val task = actionTask ?: return

        // With checking off, the task is always published; with checking on, only once
        // isDataPrepare is true. No action task means nothing is sent.
        if ((checkDataPrepare && task.isDataPrepare()) || checkDataPrepare.not()) {
            taskEvent.value = Event(task)
        }
    }

    /**
     * editPairFolderLocalPath and isLoading are not reset here.
     */
    fun clearTaskData() {
        files = emptyList()
        serverUid = ""
        actionTask = null
    }

    val taskExecuteFinishEvent = MutableLiveData<Event<Pair<FileTask, FileAction.Status>>>()
    fun markTaskSuccessEvent(status: FileAction.Status){
        // The task is captured before clearTaskData nulls actionTask, so the event still carries
        // it; with no pending task nothing is emitted.
        actionTask?.also {
            clearTaskData()
            taskExecuteFinishEvent.value = Event(it to status)
        }
    }

    val taskExecuteModel: ExecuteBrowserActionModel by lazy {
        // Built on first access and tied to viewModelScope, which is cancelled when this ViewModel
        // is cleared.
        ExecuteBrowserActionModel(viewModelScope)
    }


}
