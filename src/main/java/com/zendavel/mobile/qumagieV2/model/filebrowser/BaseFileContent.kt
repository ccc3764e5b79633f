/*
 * Gives FileContent implementations shared state: sort and direction read from Settings at
 * construction, plus LiveData for loading, progress, current folder, folder path levels, child
 * items and load failures. Each value sits in a MutableLiveData that is written directly, while
 * the interface member returns the same object typed as LiveData.
 */
package com.zendavel.mobile.qumagieV2.model.filebrowser

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.common.LimitedList
import com.zendavel.mobile.qumagieV2.data.Direction
import com.zendavel.mobile.qumagieV2.data.Sort
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Path
import com.zendavel.mobile.qumagieV2.model.filebrowser.cache.ProgressType
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event

abstract class BaseFileContent: FileContent {

    /**
     * Taken from the application singleton, so it is not tied to any activity.
     */
    val ctx: Context = QuMagieApp.instance.applicationContext

    protected val settings = Settings()

    /**
     * Volatile so a change made on one thread is seen by readers on others; only subclasses may
     * set it.
     */
    @Volatile
    var currentSort: Sort = settings.sortType
        protected set

    @Volatile
    var currentDirection: Direction = settings.direction
        protected set

    protected val _isLoading = MutableLiveData<Boolean>()
    override fun isLoading(): LiveData<Boolean> = _isLoading

    /**
     * Starts at None, whereas the other holders have no value until first set.
     */
    val _progressType = MutableLiveData<ProgressType>(ProgressType.None)
    override val progressType: LiveData<ProgressType> = _progressType

    protected val _currentFolder = MutableLiveData<FileItem>()
    override val currentFolder: LiveData<FileItem> = _currentFolder

    protected val _folderLevel = MutableLiveData<List<Path>>()
    override val folderLevel: LiveData<List<Path>> = _folderLevel

    val _childList = MutableLiveData<LimitedList<FileItem>>()
    override val childList: LiveData<LimitedList<FileItem>> = _childList

    val _loadFailEvent = MutableLiveData<Event<Any>>()
    override val loadFailEvent : MutableLiveData<Event<Any>> = _loadFailEvent

    fun getSortType(): Sort {
        return currentSort
    }

}
