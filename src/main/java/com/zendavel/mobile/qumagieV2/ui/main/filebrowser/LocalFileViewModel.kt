/*
 * Backs a local media picker: it lists image and video files (or videos only) and keeps the user's
 * picks in selectedFiles, keyed by each file's full path string. The screen reports how many items
 * are selected and selectable through the count methods, and those counts decide the select-all
 * icon. A check-icon click either clears or fills the selection for the items now shown. The
 * selection then feeds addUploadTaskJob, which runs one upload-task build at a time in the
 * background.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.hadilq.liveevent.LiveEvent
import com.zendavel.mobile.qumagieV2.common.ext.toLiveData
import com.zendavel.mobile.qumagieV2.data.DuplicatedRule
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.toPathString
import com.zendavel.mobile.qumagieV2.ui.viewmodels.DialogControl
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocalFileViewModel constructor(rootAt: LocalFolderContents.RootAt, videoOnly: Boolean) :
    BaseFileBrowserViewModel(), DialogControl {

    override val showCheckIcon = MutableLiveData(true)
    override val showCollapseAllGroupIcon = MutableLiveData(false)

    override val contents = LocalFolderContents(rootAt).also {
        it.appendScope(viewModelScope)
        // Image files are listed only when videoOnly is false, and video files are always
        // included.
        if (videoOnly.not()) it.addIncludeMimeType("image")
        it.addIncludeMimeType("video")

    }

    /**
     * The sort title shows only when folderLevel holds more than one entry, that is, below the
     * root level.
     */
    override val showSortTitle: LiveData<Boolean> = contents.folderLevel.map { it.size > 1 }

    override val isLoading: LiveData<Boolean> = contents.isLoading()

    override val progressType = contents.progressType

    val selectItemSize = MutableLiveData(0)
    /**
     * Confirm is enabled while at least one file sits in selectedFiles, across all folders.
     */
    override val isConfirmEnable: LiveData<Boolean> = selectItemSize.map {
        it > 0
    }

    private val _confirmEvent = MutableLiveData<Event<Unit>>()
    val confirmEvent: LiveData<Event<Unit>> = _confirmEvent

    private val _cancelEvent = MutableLiveData<Event<Unit>>()
    val cancelEvent: LiveData<Event<Unit>> = _cancelEvent

    /**
     * The key is parentPath plus path, joined by toPathString. For example, ["A","B"] plus "c.jpg"
     * is keyed as the path of those three parts, so the same file is stored once.
     */
    val selectedFiles = mutableMapOf<String, FileItem>()

    private val _isAllSelected = MutableLiveData(false)
    val isAllSelected: LiveData<Boolean> = _isAllSelected.toLiveData()

    private var selectedCount = 0
    private var allSelectableCount = 0
    private var addTaskJob: Job? = null

    val selectAllItemEvent = LiveEvent<Boolean>()
    val isInActionMode = MutableLiveData(false)
    val searchResultText = MutableLiveData<String>("")
    val isAddingTask = MutableLiveData<Boolean>()
    val addTaskEndEvent = LiveEvent<Unit>()

    init {
        contents.createRootContent()
        // Check icon toggles between selecting and deselecting all selectable items
        checkIconClickEvent.observeForever {
            // When there is nothing to select, the click is ignored, so the icon can't flip to
            // "all selected" on an empty list.
            if (allSelectableCount == 0) return@observeForever
            val list = selectableItems()
            // Deselecting removes only the items now shown, so selections made in other folders
            // stay and selectItemSize still counts them.
            if (selectedCount == allSelectableCount) {
                list.forEach { item ->
                    val filePath = item.parentPath?.toMutableList() ?: mutableListOf()
                    filePath.add(item.path)
                    selectedFiles.remove(filePath.toPathString())
                }
                selectItemSize.value = selectedFiles.size
                selectedCount = 0
                // postValue delivers later on the main thread, so _isAllSelected may lag for a
                // moment behind selectedCount, which is set right away.
                _isAllSelected.postValue(false)
                selectAllItemEvent.postValue(false)
            } else {
                list.forEach { item ->
                    val filePath = item.parentPath?.toMutableList() ?: mutableListOf()
                    filePath.add(item.path)
                    val path = filePath.toPathString()
                    // A path that is already selected keeps its existing FileItem and is not
                    // replaced.
                    if (selectedFiles[path] == null) selectedFiles[path] = item
                    selectItemSize.value = selectedFiles.size
                }
                selectedCount = allSelectableCount
                _isAllSelected.postValue(true)
                selectAllItemEvent.postValue(true)
            }
        }
        contents.createRootContent()
    }

    override fun confirm() {
        _confirmEvent.value = Event(Unit)
    }

    override fun cancel() {
        _cancelEvent.value = Event(Unit)
    }

    private fun selectableItems(): List<FileItem> {
        // A set provider wins over contents.childList. With neither, the list is empty.
        return selectableItemsProvider?.invoke() ?: contents.childList.value ?: emptyList()
    }
    private fun updateSelectAllIcon() {
        // With zero selectable items the icon is always off, even though 0 == 0.
        if (allSelectableCount != 0) _isAllSelected.value = (selectedCount == allSelectableCount)
        else _isAllSelected.value = false
    }
    /**
     * These counts are separate from selectedFiles. Callers that change the map must also keep
     * selectedCount in step, or the icon state drifts.
     */
    fun updateCurrentSelectedCondition(selected: Int, all: Int) {
        selectedCount = selected
        allSelectableCount = all
        updateSelectAllIcon()
    }

    fun increaseCurrentSelectCount() {
        selectedCount++
        updateSelectAllIcon()
    }
    fun decreaseCurrentSelect() {
        selectedCount--
        updateSelectAllIcon()
    }

    // === local share file manager ===
    fun clearSelect(){
        selectedFiles.clear()
        selectItemSize.value = selectedFiles.size
    }

    /**
     * This does not touch selectedCount, so callers pair it with increaseCurrentSelectCount.
     */
    fun addToSelectList(file: FileItem) {
        val filePath = file.parentPath?.toMutableList()?: mutableListOf()
        filePath.add(file.path)

        val path = filePath.toPathString()
        if (selectedFiles[path] == null) selectedFiles[path] = file
        selectItemSize.value = selectedFiles.size
    }

    fun removeSelectList(file: FileItem) {
        val filePath = file.parentPath?.toMutableList()?: mutableListOf()
        filePath.add(file.path)
        selectedFiles.remove(filePath.toPathString())
        selectItemSize.value = selectedFiles.size
    }

    var selectableItemsProvider: (() -> List<FileItem>)? = null
    fun isFileSelected(file: FileItem): Boolean{
        val filePath = file.parentPath?.toMutableList()?: mutableListOf()
        filePath.add(file.path)
        return selectedFiles.containsKey(filePath.toPathString())
    }

    fun setActionMode(inActionMode: Boolean){
        isInActionMode.value = inActionMode
    }

    private suspend fun addUploadTask(uploadFolder: FileItem, selectFiles: List<FileItem>, duplicateRule: DuplicatedRule? = null) {
        // The task building runs on the IO dispatcher.
        withContext(Dispatchers.IO, LocalFileViewModelAddUploadTaskClosure2(duplicateRule, uploadFolder, selectFiles))
    }

    /**
     * 讓上傳 task 可以在背景完成
     */
    fun addUploadTaskJob(uploadFolder: FileItem, selectFiles: List<FileItem>, duplicateRule: DuplicatedRule? = null) {
        val runningJob = addTaskJob
        // A call made while a build is still running is dropped, along with its arguments.
        if(runningJob == null || runningJob.isCompleted){
            // Main is used so the LiveData can be set with value. The IO work moves off this
            // thread inside addUploadTask.
            addTaskJob = viewModelScope.launch(Dispatchers.Main) {
                isAddingTask.value = true
                addUploadTask(uploadFolder, selectFiles, duplicateRule)
                // After a cancel these lines are skipped, so cancelAddUploadTask resets
                // isAddingTask itself and no end event is posted.
                isAddingTask.value = false
                addTaskEndEvent.postValue(Unit)
            }
        }
    }

    fun cancelAddUploadTask(){
        addTaskJob?.cancel()
        // Reset here because the cancelled coroutine never reaches its own reset.
        isAddingTask.value = false
    }
}
