/*
 * Holds UI state shared by file-browser screens. Subclasses supply the contents, progress, loading
 * and icon-visibility flags. This base turns sort, check and collapse clicks into one-shot
 * LiveEvents. It reads the list/grid flag from Settings at construction and writes it back on
 * every toggle.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent
import com.zendavel.mobile.qumagieV2.model.filebrowser.FileContent
import com.zendavel.mobile.qumagieV2.model.filebrowser.cache.ProgressType
import com.zendavel.mobile.qumagieV2.util.Settings

abstract class BaseFileBrowserViewModel : ViewModel() {
    val settings: Settings = Settings()
    val changeSortEvent = LiveEvent<Unit>()
    val checkIconClickEvent = LiveEvent<Unit>()
    var displayMode: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val isAllCollapsed = MutableLiveData(false)
    val collapseAllEvent = LiveEvent<Boolean>()

    private val _isShowEmpty = MutableLiveData(false)
    open val isShowEmpty: LiveData<Boolean> = _isShowEmpty

    init {
        displayMode.value = settings.isListView
    }

    abstract val contents: FileContent
    abstract val progressType: LiveData<ProgressType>
    abstract val showCheckIcon: LiveData<Boolean>
    abstract val showCollapseAllGroupIcon: LiveData<Boolean>
    abstract val showSortTitle: LiveData<Boolean>
    abstract val isLoading: LiveData<Boolean>

    open fun setShowEmpty(isEmpty: Boolean) {
        _isShowEmpty.value = isEmpty
    }

    open fun onSortTitleClick() {
        changeSortEvent.value = Unit
    }

    open fun onCheckIconClick() {
        checkIconClickEvent.value = Unit
    }

    open fun onCollapseAllClick() {
        // Emits the negation without changing isAllCollapsed itself, so false emits true.
        collapseAllEvent.value = isAllCollapsed.value!!.not()
    }

    open fun onChangeDisplayModeClick(){
        // Flips the mode and persists it, so true becomes false and is saved to
        // settings.isListView for the next view model.
        displayMode.value = displayMode.value!!.not()
        settings.isListView = displayMode.value!!
    }
}
