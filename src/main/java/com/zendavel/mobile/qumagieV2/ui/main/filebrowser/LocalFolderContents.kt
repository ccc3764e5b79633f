/*
 * Lists the contents of local device folders for a file browser, starting from one of the roots
 * chosen by RootAt. Every reload from navigation, refresh or a sort change goes through
 * launchWithPreviousJobCancel, which cancels the previous data job. The new job publishes the
 * current folder and its breadcrumb level, fetches children on the IO dispatcher through load, and
 * publishes them to the child list while the loading flag is raised. appendScope must be called
 * before any of these, because every launch uses the injected scope. Action-mode selection is kept
 * as a set of items rather than indices, and search mode is tracked as a key plus a normalized
 * folder path.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import androidx.lifecycle.MutableLiveData
import com.zendavel.mobile.qumagieV2.common.LimitedList
import com.zendavel.mobile.qumagieV2.common.LocalStorageHelper
import com.zendavel.mobile.qumagieV2.common.toLimitedList
import com.zendavel.mobile.qumagieV2.common.ext.doSortBy
import com.zendavel.mobile.qumagieV2.common.ext.toFolderItems
import com.zendavel.mobile.qumagieV2.common.ext.trimAllSurrounding
import com.zendavel.mobile.qumagieV2.data.Direction
import com.zendavel.mobile.qumagieV2.data.Sort
import com.zendavel.mobile.qumagieV2.data.file.Category
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Path
import com.zendavel.mobile.qumagieV2.data.file.Source
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.data.file.toPathString
import com.zendavel.mobile.qumagieV2.model.filebrowser.BaseFileContent
import com.zendavel.mobile.qumagieV2.model.filebrowser.SortAndDirection
import com.zendavel.qfile.ui.viewmodels.StoragePermission
import com.zendavel.qfile.ui.viewmodels.StoragePermissionChecker
import com.lanmetro.common.library.datastruct.QCL_FileItem
import com.lanmetro.common.library.sdcard.QCL_File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.regex.Pattern

/**
 * The constructor flags are only stored here. Storage permission checks are delegated to a
 * StoragePermissionChecker created with each instance.
 */
class LocalFolderContents(
    internal val rootType: RootAt,
    internal val excludeFile: Boolean = false,
    internal val filterInternalContent: Boolean = false,
    internal val filterExternalAndUSBContent: Boolean = false
) : BaseFileContent(), SortAndDirection, StoragePermission by StoragePermissionChecker() {

    /**
     * Chooses where createRootContent starts. Folder is a real folder item. DownloadFolder takes
     * its path from settings. StorageRoot takes its path from LocalStorageHelper. StorageRoot and
     * PairFolder are both shown as virtual root items.
     */
    sealed class RootAt {
        class Folder(val folder: FileItem): RootAt()
        object DownloadFolder: RootAt()
        object StorageRoot: RootAt()
        object PairFolder: RootAt()
    }

    /**
     * This is lateinit, so reading scope before appendScope throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _scope: CoroutineScope

    override val scope: CoroutineScope
        get() = _scope

    override fun appendScope(scope: CoroutineScope) {
        _scope = scope
    }

    /**
     * Holds the most recent data-loading job so the next launch can cancel it. This lets a slow
     * listing never overwrite a newer one.
     */
    var dataJob: Job? = null
    /**
     * This is marked volatile because it is read from coroutine code and written from action-mode
     * calls.
     */
    @Volatile
    private var inActionMode = false
    private var isSearchMode = false

    @Volatile
    private var sortChangedInActionMode = false

    /**
     * Entries only accumulate. Duplicates are kept and nothing here clears the list.
     */
    internal val includeMimeTypeList = arrayListOf<String>()

    fun addIncludeMimeType(mimeType: String) {
        includeMimeTypeList.add(mimeType)
    }

    private var searchModePath = ""
    var searchKey = ""
        private set
    /**
     * Holds -1 while a refresh is loading and the child count once it finishes. Only refresh
     * writes it.
     */
    var searchResultCountLiveData = MutableLiveData<Int>()

    override fun createRootContent() {
        launchWithPreviousJobCancel {
            val mPath = when (rootType) {
                is RootAt.Folder -> {
                    // The full path is the parent chain plus the folder's own Path. For example,
                    // parents [root, DCIM] plus Camera give root, DCIM, Camera, which toPathString
                    // joins into one string.
                    val tParentPath = rootType.folder.parentPath?.toMutableList() ?: mutableListOf()
                    tParentPath.add(rootType.folder.path)
                    tParentPath.toPathString()
                }
                RootAt.DownloadFolder -> {
                    settings.downloadFolderPath
                }
                RootAt.StorageRoot -> {
                    LocalStorageHelper.getExternalStorageRoot()
                }
                // PairFolder uses an empty path. The elvis after the when covers the whole
                // expression, so a null download-folder setting ends the job before any state is
                // touched.
                RootAt.PairFolder -> ""
            } ?: return@launchWithPreviousJobCancel

            val folder = when (rootType) {
                is RootAt.Folder -> {
                    rootType.folder
                }
                RootAt.DownloadFolder -> {
                    // Separators are trimmed from both ends of the configured path, and the
                    // display name comes from a string resource. The item has no parents, so it
                    // becomes a one-element breadcrumb.
                    FileItem(
                        Path(
                            mPath.trimAllSurrounding(File.separator),
                            ctx.getString(com.zendavel.media.R.string.qbu_download_folder)
                        ), null, Source.Local, Type.Folder, isVirtual = false
                    )
                }
                RootAt.StorageRoot, RootAt.PairFolder -> {
                    createVirtualStorageRoot()
                }
            }
            // The folder and level are published before the permission check, so the header shows
            // the target even when listing is refused.
            _currentFolder.value = folder
            _folderLevel.value =
                (folder.parentPath?.toMutableList() ?: mutableListOf()).also { it.add(folder.path) }

            // If the delegated check returns false, the job ends here. The old child list stays,
            // and the loading flag is left as it was.
            if (!hasStoragePermission(mPath, true))
                return@launchWithPreviousJobCancel

            // When the QCL_File for the path reports that it does not exist, mkdirs is called
            // before listing.
            val mqclFile = QCL_File(ctx, mPath)
            if (!mqclFile.exists())
                mqclFile.mkdirs()
            _isLoading.value = true
            val result = load("createRootContent", folder)
            _childList.value = result
            _isLoading.value = false

        }
    }

    override fun startContentWith(folder: FileItem?) {
        // createRootContent launches its own job, cancelling any earlier one through dataJob, and
        // sets and clears the loading flag around the listing itself.
        createRootContent()
    }

    override fun startContentWith(path: String) {
        startContentWith(null)
    }

    override fun loadMore(count: Int) {

    }

    fun setSearchMode(isSearchMode: Boolean, searchKey: String, searchModePath: String) {
        this.isSearchMode = isSearchMode
        this.searchKey = searchKey
        // The path is normalized with formatDir so it can be compared by isInSearchMode(folder).
        // Turning search off resets both the key and the path to empty.
        this.searchModePath = QCL_FileItem.formatDir(searchModePath)
        if (!isSearchMode) {
            this.searchKey = ""
            this.searchModePath = ""
        }
    }


    fun isInSearchMode(): Boolean {
        return this.isSearchMode
    }

    /**
     * True only when search is on and this folder's full path, normalized the same way, equals the
     * stored search path.
     */
    internal fun isInSearchMode(folder: FileItem): Boolean {
        val tParent = folder.parentPath?.toMutableList() ?: mutableListOf()
        tParent.add(folder.path)
        return isSearchMode && (QCL_FileItem.formatDir(tParent.toPathString()) == searchModePath)
    }

    private suspend fun load(
        callFrom: String,
        folder: FileItem,
        sort: Sort = currentSort,
        direction: Direction = currentDirection
    ): LimitedList<FileItem> {
        // Folder listing runs on the IO dispatcher
        return withContext(
            Dispatchers.IO,
            LocalFolderContentsLoadClosure2(callFrom, this, folder, sort, direction)
        )
    }

    /**
     * Walks currentFile depth-first. Matching non-directories go into listFile. Matching
     * directories go into listDir only when they are writable. Every subdirectory is searched
     * whether or not its own name matched. It returns null when currentFile or listFile is null,
     * or when the directory cannot be listed.
     */
    internal fun listFiles(
        currentFile: File?,
        listDir: MutableList<FileItem>,
        listFile: MutableList<FileItem>?,
        mKeyWord: String,
        folder: FileItem,
        parentPath: List<Path>
    ): Array<File>? {
        if (currentFile == null) return null

        if (listFile != null) {
            currentFile.listFiles()?.let {
                it.forEach { file ->
                    if (!file.isDirectory) {
                        // Pattern.quote makes the keyword literal, (?i) makes the match
                        // case-insensitive, and find() accepts any name containing it. For
                        // example, keyword "img" matches "IMG_001.jpg", while an empty keyword
                        // matches every name.
                        if (isMatch("[\\s\\S]*(?i)${Pattern.quote(mKeyWord)}[\\s\\S]*", file.name))
                            listFile.add(file.toFolderItems(folder))
                    } else {
                        val fItem = file.toFolderItems(folder)
                        val reg = "[\\s\\S]*(?i)${Pattern.quote(mKeyWord)}[\\s\\S]*"
                        if (isMatch(reg, file.name)
                            && file.canWrite()
                        ) {
                            listDir.add(fItem)
                        }
                        // The child's FileItem is passed as the folder for the next level, so its
                        // descendants are built relative to it.
                        listFiles(
                            file,
                            listDir,
                            listFile,
                            mKeyWord,
                            fItem,
                            parentPath
                        )
                    }
                }
                // Only the direct children of currentFile are returned. Deeper results exist
                // solely in listDir and listFile.
                return it
            }
        }

        return null
    }

    override fun navigateToRoot() {
        // Drops every level except the first. For example, a breadcrumb [root, A, B] of size 3
        // gives navigateUp(2), which keeps [root]. A missing breadcrumb gives navigateUp(0), which
        // only clears search mode.
        navigateUp((_folderLevel.value?.size ?: 1) - 1)
    }

    override fun navigateTo(folder: FileItem): Boolean {
        // This uses launchWithPreviousJobCancel, so any earlier data job is cancelled and dataJob
        // is replaced here.
        launchWithPreviousJobCancel {
            _isLoading.value = true
            _currentFolder.value = folder
            _folderLevel.value =
                (folder.parentPath?.toMutableList() ?: mutableListOf()).also { it.add(folder.path) }
            val result = load("navigateTo", folder)
            _childList.value = result
            _isLoading.value = false
            // Search mode is cleared only after the load completes. If this job is cancelled
            // first, search mode stays as it was.
            setSearchMode(false, "", "")
        }
        return true
    }

    override fun navigateUp(level: Int) {
        launchWithPreviousJobCancel {
            // Search mode is cleared even when level is 0 or nothing else happens.
            if (isSearchMode) {
                setSearchMode(false, "", "")
            }
            if (level == 0) return@launchWithPreviousJobCancel
            val tFolderLevel = _folderLevel.value ?: return@launchWithPreviousJobCancel
            val category = _currentFolder.value
            val tParentPath = mutableListOf<Path>()
            // This is the number of breadcrumb entries kept. For example, [root, A, B] with level
            // 1 keeps [root, A] and opens A with parent [root].
            val total = tFolderLevel.size - level
            for (i in 0 until total)
                tParentPath.add(tFolderLevel[i])

            // Reached when level is at least the breadcrumb size. Nothing is changed.
            if (tParentPath.isEmpty()) {
                return@launchWithPreviousJobCancel
            }

            // A single remaining entry with an empty real path is the virtual root, so it is
            // rebuilt rather than listed as a normal folder. Other targets take their parents from
            // the kept entries and inherit the current folder's category, with 0 as the fallback.
            val folder =
                if (tParentPath.size == 1 && tParentPath.last().real.isNullOrEmpty()) {
                    createVirtualStorageRoot()
                } else {
                    FileItem(
                        tParentPath.last(),
                        tParentPath.slice(0 until tParentPath.lastIndex),
                        Source.Local,
                        Type.Folder,
                        category =  category?.category ?: 0
                    )
                }
            _isLoading.value = true
            _currentFolder.value = folder
            _folderLevel.value =
                (folder.parentPath?.toMutableList() ?: mutableListOf()).also { it.add(folder.path) }
            val result = load("navigateUp", folder)
            _childList.value = result
            _isLoading.value = false
        }
    }

    override fun refresh(byUser: Boolean) {
        if(_currentFolder.value == null) {
            _isLoading.value = false
            return
        }
        _currentFolder.value?.let {
            launchWithPreviousJobCancel {
                // Marks the count as pending so observers can tell a running refresh from an empty
                // result.
                searchResultCountLiveData.value = -1
                _isLoading.value = true
                val result = load("refresh", it)
                _childList.value = result
                _isLoading.value = false
                searchResultCountLiveData.value = _childList.value?.size ?: 0
            }
        }
    }

    override fun sortBy(sort: Sort, direction: Direction) {
        var sortChanged = false
        if (sort != currentSort) {
            currentSort = sort
            sortChanged = true
        }
        if (direction != currentDirection) {
            currentDirection = direction
            sortChanged = true
        }

        // A reload happens only when something changed outside action mode. Otherwise the loaded
        // list is re-sorted in memory. The selection holds items rather than indices, so it still
        // refers to the same entries after reordering.
        if (sortChanged && !inActionMode) {
            launchWithPreviousJobCancel {
                _isLoading.value = true
                val result = load("sortBy", currentFolder.value!!, sort, direction)
                _childList.value = result
                _isLoading.value = false
            }
        } else {
            _isLoading.value = true
            // Uses an already loaded child list; nothing is re-sorted if sortBy is called before
            // the first load.
            val result = _childList.value?.doSortBy(sort, direction)
            if (result != null) _childList.value = result.toLimitedList()
            _isLoading.value = false
        }
    }

    /**
     * Both kinds of root have an empty path and are marked virtual. Only the PairFolder root
     * carries the Category.LocalPairFolderCustom category and the paired-sync title.
     */
    fun createVirtualStorageRoot(): FileItem {
        return if (rootType == RootAt.PairFolder) {
            FileItem(
                Path("", ctx.getString(com.zendavel.mobile.qumagie.R.string.paired_sync_folder)), null,
                Source.Local, Type.Folder, isVirtual = true, category = Category.LocalPairFolderCustom
            )
        } else {
            FileItem(
                Path("", ctx.getString(com.zendavel.media.R.string.str_local_storage)), null,
                Source.Local, Type.Folder, isVirtual = true
            )
        }
    }

    /**
     * Cancelling before launching ensures that at most one data job started here is active. A
     * cancelled job stops at its next suspension point, such as the IO switch in load.
     */
    private fun launchWithPreviousJobCancel(block: suspend CoroutineScope.() -> Unit) {
        dataJob?.cancel()
        dataJob = scope.launch(block = block)
    }

    private fun isMatch(regex: String?, input: CharSequence?): Boolean {
        return regex != null && input != null && Pattern.compile(regex).matcher(input).find()
    }

    /**
     * Stores selected FileItems themselves. Lookups by index therefore depend on the current child
     * list, and any entries not in that list are simply not found.
     */
    private val selectReferenceSet = mutableSetOf<FileItem>()

    override fun enterActionMode() {
        inActionMode = true
        sortChangedInActionMode = false
    }

    override fun leaveActionMode() {
        if (inActionMode) {
            inActionMode = false
        }
        selectReferenceSet.clear()
        sortChangedInActionMode = false
    }

    override fun isInActionMode(): Boolean {
        return inActionMode
    }

    /**
     * Calls are ignored outside action mode, and so are indices outside the current child list.
     */
    override fun select(idx: Int) {
        if (!inActionMode) return
        _childList.value?.let {
            if (idx in it.indices) {
                selectReferenceSet.add(it[idx])
            }
        }
    }

    override fun deSelect(idx: Int) {
        if (!inActionMode) return
        _childList.value?.let {
            if (idx in it.indices) {
                selectReferenceSet.remove(it[idx])
            }
        }
    }

    override fun setAllSelectState(isSelect: Boolean) {
        if (!inActionMode) return
        _childList.value?.let {
            if (isSelect) {
                selectReferenceSet.addAll(it)
            } else {
                selectReferenceSet.clear()
            }
        }
    }

    override fun isSelected(idx: Int): Boolean {
        if (!inActionMode) return false
        _childList.value?.let {
            if (idx in it.indices) {
                return selectReferenceSet.contains(it[idx])
            }
        }
        return false
    }

    override fun selectedItemCount(): Int {
        // Returns -1 outside action mode, so callers can tell "not selecting" from "nothing
        // selected".
        if (!inActionMode) return -1
        return selectReferenceSet.size
    }

    /**
     * Returns the stored set, in the set's own order, whenever a child list exists, even outside
     * action mode.
     */
    override fun getSelectedList(): List<FileItem> {
        return if (_childList.value != null) {
            selectReferenceSet.toList()
        } else {
            emptyList()
        }
    }

    companion object {
        const val SHOW_HIDDEN = false
    }
}
