/*
 * Declares the contract for a file-browser content source. appendScope must run first so that
 * startContentWith or createRootContent can use what it prepares. After that, callers move between
 * folders with the navigation calls and observe LiveData streams for the current folder, its
 * children, the path levels, loading state, progress type and load failures. Sorting is inherited
 * from SortAndDirection. Members deprecated at ERROR level cannot be called from compiled code.
 * The selection-mode members among them keep default bodies that do nothing or return fixed
 * values.
 */
package com.zendavel.mobile.qumagieV2.model.filebrowser

import androidx.lifecycle.LiveData

import com.zendavel.mobile.qumagieV2.common.LimitedList
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Path
import com.zendavel.mobile.qumagieV2.model.filebrowser.cache.ProgressType
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event

import kotlinx.coroutines.CoroutineScope

/**
 * Control App FileBrowser ability on specify path
 */
interface FileContent: SortAndDirection{

    /**
     * Scope used for the loading work of this content.
     */
    val scope: CoroutineScope
    fun createRootContent()

    /**
     * consume some trivial job for initial process : such as create loading scope, init observer
     * make sure [startContentWith] or [createRootContent] can access values the job generated
     *
     * @param scope scope for executing [FileContent.createRootContent] and [FileContent.startContentWith]
     */
    fun appendScope(scope:CoroutineScope)

    /**
     * start FileContent with given folder or path.
     *
     * @param folder startContent with [FileItem]
     */
    fun startContentWith(folder: FileItem? = null)

    /**
     * Because the level is ERROR, any call to this overload fails to compile, so a folder item is
     * the only usable start point.
     */
    @Deprecated(level = DeprecationLevel.ERROR, message = "Not supporting startContentWith path")
    fun startContentWith(path: String = "")

    /**
     * The default count comes from ItemsPerLoad in the companion object.
     */
    @Deprecated(level = DeprecationLevel.ERROR, message = "Not supporting loadMore and never implement in all sub type")
    fun loadMore(count: Int = ItemsPerLoad)

    @Deprecated(level = DeprecationLevel.ERROR, message = "Not supporting refresh and never implement in all sub type")
    fun refresh(byUser:Boolean = true)

    val currentFolder: LiveData<FileItem>

    /**
     * Holds the children of the current folder, wrapped in LimitedList.
     */
    val childList: LiveData<LimitedList<FileItem>>

    /**
     * Holds the chain of path segments from the root to the current folder.
     */
    val folderLevel: LiveData<List<Path>>

    fun navigateTo(folder: FileItem): Boolean
    @Deprecated(level = DeprecationLevel.ERROR, message = "client side should have know and never enter this method")
    fun navigateToFolderNotExist(folderName: String){}

    /**
     * By default this moves up one level.
     */
    fun navigateUp(level: Int = 1)

    /**
     * The default body does nothing, so implementations free their own resources only if they
     * override it.
     */
    fun release(){}

    fun navigateToRoot()

    fun isLoading(): LiveData<Boolean>

    /**
     * The bodies below are unreachable for callers. They return false for checks, -1 for the
     * selected count and an empty list for the selection.
     */
    @Deprecated(level = DeprecationLevel.ERROR, message = "Not supporting selection mode for management application.")
    fun deSelect(idx: Int){}
    @Deprecated(level = DeprecationLevel.ERROR, message = "Not supporting selection mode for management application.")
    fun enterActionMode(){}
    @Deprecated(level = DeprecationLevel.ERROR, message = "Not supporting selection mode for management application.")
    fun isInActionMode(): Boolean {return false }
    @Deprecated(level = DeprecationLevel.ERROR, message = "Not supporting selection mode for management application.")
    fun isSelected(idx: Int): Boolean {return false }
    @Deprecated(level = DeprecationLevel.ERROR, message = "Not supporting selection mode for management application.")
    fun leaveActionMode(){}
    @Deprecated(level = DeprecationLevel.ERROR, message = "Not supporting selection mode for management application.")
    fun select(idx: Int){}
    @Deprecated(level = DeprecationLevel.ERROR, message = "Not supporting selection mode for management application.")
    fun selectedItemCount(): Int {return -1}
    @Deprecated(level = DeprecationLevel.ERROR, message = "Not supporting selection mode for management application.")
    fun setAllSelectState(isSelect: Boolean) {}
    @Deprecated(level = DeprecationLevel.ERROR, message = "Not supporting selection mode for management application.")
    fun getSelectedList() : List<FileItem> {return emptyList()}

    /**
     * Emits an Event wrapper each time a load fails. The payload type is left as Any.
     */
    val loadFailEvent: LiveData<Event<Any>>

    val progressType: LiveData<ProgressType>

    companion object {
        // Number of items per load, used as the default for loadMore.
        const val ItemsPerLoad = 500
    }
}
