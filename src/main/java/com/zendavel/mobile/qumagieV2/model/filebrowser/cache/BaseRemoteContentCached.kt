/*
 * Keeps a remote folder browser in step with the shared file-list cache in
 * QuMagieCache.shareFileList. Each folder visited gets a PathContent, which is stored in
 * folderDataMap under its display path and made current under folderContentLock. launchCacheJob
 * then collects that folder's cache flow on the IO dispatcher, one folder at a time. Navigation,
 * refresh, sorting, load-more and local deletes all work through the current PathContent's cache
 * key: they ask the cache to fetch, cancel or invalidate, or they save a locally changed list back
 * into it. Selection mode pauses collection and holds back sort saves until it ends, and
 * navigateTo, navigateUp, loadMore, sortBy and the action-mode switches return early until
 * initialized is set.
 */
package com.zendavel.mobile.qumagieV2.model.filebrowser.cache

import android.util.Log
import com.zendavel.cachemanager.ShareMemoryCacheManager
import com.zendavel.mobile.qumagieV2.common.LimitedList
import com.zendavel.mobile.qumagieV2.common.emptyLimitedList
import com.zendavel.mobile.qumagieV2.common.toLimitedList
import com.zendavel.mobile.qumagieV2.common.ext.doSortBy
import com.zendavel.mobile.qumagieV2.common.ext.getName
import com.zendavel.mobile.qumagieV2.common.ext.parentPath
import com.zendavel.mobile.qumagieV2.data.Direction
import com.zendavel.mobile.qumagieV2.data.Sort
import com.zendavel.mobile.qumagieV2.data.file.AccessBit
import com.zendavel.mobile.qumagieV2.data.file.Attrs
import com.zendavel.mobile.qumagieV2.data.file.Category
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Path
import com.zendavel.mobile.qumagieV2.data.file.Source
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.data.file.toPathString
import com.zendavel.mobile.qumagieV2.model.backgroundtask.FileTask
import com.zendavel.mobile.qumagieV2.model.cache.CgiCacheData
import com.zendavel.mobile.qumagieV2.model.cache.FileItemCacheKey
import com.zendavel.mobile.qumagieV2.model.cache.QuMagieCache
import com.zendavel.mobile.qumagieV2.model.filebrowser.BaseFileContent
import com.zendavel.mobile.qumagieV2.model.filebrowser.RemoteLoadFail
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.isQsyncPath
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * onlyFolder becomes part of every cache key built here and picks the writable-only share-root
 * key. rootContainMyFavorite makes refresh also invalidate the favorites list.
 */
abstract class BaseRemoteContentCached(
    val onlyFolder: Boolean = false,
    val rootContainMyFavorite: Boolean = false,
    val checkCreateTime: Boolean = true
) :
    BaseFileContent() {

    abstract val currentServerId: String
    abstract val rootFolder: FileItem

    /**
     * Keyed by the folder's display path string from toPathString(isDisplay = true), so returning
     * to a visited folder can reuse its PathContent. navigateUp removes the entries for the levels
     * it leaves.
     */
    protected val folderDataMap = mutableMapOf<String, PathContent>()

    /**
     * Per-folder state: the cache key the folder is collected under, plus the last child list it
     * held. checkSortAndDirection is false for virtual roots, whose keys do not track the sort.
     */
    class PathContent(val cacheKey: FileItemCacheKey, val checkSortAndDirection: Boolean) {
        var childList: LimitedList<FileItem>? = null
        // Taken once when the object is built; fetchTime starts at -1 and is not set in this
        // class.
        val createTime = System.currentTimeMillis()
        var fetchTime = -1L

        // For virtual roots this always reports no change, so sortBy and navigateUp never re-sort
        // or re-save their lists.
        fun isSortOrDirectionChanged(sort: Sort?, dir: Direction?): Boolean {
            if (checkSortAndDirection) {
                return cacheKey.sort != sort || cacheKey.direction != dir
            }
            return false
        }

        // Re-sorts the held list in memory only and keeps its total, so a page of 50 out of 120
        // still reports 120 and load-more keeps working. If no list is held yet, nothing happens.
        fun applySortCondition(sort: Sort, dir: Direction) {
            childList = childList?.run {
                doSortBy(sort, dir)
                    .toLimitedList(childList?.total ?: -1)
            }
        }
    }

    /**
     * The folder all cache actions target. It is written under folderContentLock because the
     * delete helpers read it from IO coroutines.
     */
    internal var currentFolderContent: PathContent? = null

    @Volatile
    protected var initialized: Boolean = false

    internal val folderContentLock = Any()
    var myFavorite: LimitedList<FileItem>? = null

    /**
     * Built on first access, so it keeps the sort and direction current at that moment; later
     * sortBy calls do not change it.
     */
    val favoriteCacheKey: FileItemCacheKey by lazy {
        FileItemCacheKey(
            rootFolder,
            "MyFavoriteRoot",
            currentSort,
            currentDirection,
            onlyFolder
        )
    }

    /**
     * Only one folder's flow is collected at a time; launchCacheJob and cancelCollectJob replace
     * or clear this.
     */
    @Volatile
    private var collectCacheJob: Job? = null

    @Volatile
    private var collectMyFavoriteJob: Job? = null

    @Volatile
    private var isInActionMode = false

    @Volatile
    private var sortChangedInActionMode = false

    /**
     * Holds FileItem references rather than indices, so a selection follows the item even if the
     * list order changes during selection mode.
     */
    private val selectReferenceSet = mutableSetOf<FileItem>()

    /**
     * Forwards fetch failures from the shared cache as one-shot events, but only when failure info
     * is present; a null failInfo is dropped.
     */
    private val fetchFailListener = object : ShareMemoryCacheManager.FailEventListener<RemoteLoadFail> {
        override fun onFetchFail(
            group: String,
            key: String,
            failInfo: RemoteLoadFail?
        ) {
            failInfo?.also {
                _loadFailEvent.postValue(Event(it))
            }
        }
    }

    init {
        // Registered for the whole lifetime of the object; release must be called to unregister it
        // from the shared cache.
        QuMagieCache.shareFileList.addFailEventLister(fetchFailListener)
    }

    override fun release() {
        QuMagieCache.shareFileList.removeFailEventListener(fetchFailListener)
    }

    override fun navigateTo(folder: FileItem): Boolean {
        log("navigate to $folder")
        if (!initialized) {
            log("Model not initialized")
            return false
        }

        if (!folder.isFolder) {
            log("Target fileItem is not a folder")
            return false
        }

        // The membership check only runs when a child list is loaded. With a null list, any folder
        // is accepted.
        _childList.value?.contains(folder)?.also {
            if (!it) {
                log("navigate folder not in its child list.")
                return false
            }
        }

        updateCurrentFolder(folder)
        return true
    }

    override fun navigateToFolderNotExist(folderName: String) {
        // Builds a child item for a folder that is not listed yet. It copies the current folder,
        // appends the current path to the parents, and carries over the share permission bit, or
        // Write when the current folder has no share attributes.
        currentFolder.value?.run {
            val permissionBit =
                (attr as? Attrs.ShareFolder)?.permissionBit ?: AccessBit.Write.bit
            DebugLog.log("[navigateToFolderNotExist] cur folder permissionBit= $permissionBit")
            val attr = Attrs.ShareFolder(permissionBit)
            val parents = parentPath?.toMutableList() ?: mutableListOf()
            parents.add(path)

            val folderItem = copy(
                path = Path(folderName, folderName),
                parentPath = parents,
                attr = attr
            )

            // Switch to the new folder, then invalidate the previous folder's cache
            currentFolderContent.also {
                updateCurrentFolder(folderItem)
                it?.also {
                    QuMagieCache.shareFileList.invalidate(currentServerId, it.cacheKey)
                }
            }
        }
    }

    /**
     * Order matters here. The content is registered and made current before collection starts, and
     * the observable state is published last, with the child list cleared until the cache emits.
     */
    protected fun updateCurrentFolder(folder: FileItem) {
        val _parents = folder.parentPath?.toMutableList() ?: mutableListOf()
        _parents.add(folder.path)

        val name = _parents.toPathString(isDisplay = true)
        log("folder display name = $name")
        // Virtual folders get a special key chosen by name: "My Favorite" maps to
        // "MyFavoriteRoot", ".Qtf_TeamFolder" maps to "TeamFolderRoot", and any other virtual
        // folder gets a share-root key that depends on onlyFolder. Real folders use an empty key.
        val specialKey = if (folder.isVirtual) {
            when (folder.name) {
                "My Favorite" ->
                    "MyFavoriteRoot"
                ".Qtf_TeamFolder" -> {
                    "TeamFolderRoot"
                }
                else -> {
                    if (onlyFolder) {
                        "ShareFolderRoot But only Writable folder"
                    } else {
                        "ShareFolderRoot"
                    }
                }
            }
        } else {
            ""
        }

        val cacheKey = FileItemCacheKey(folder, specialKey, currentSort, currentDirection, onlyFolder)
        val item = PathContent(cacheKey, !folder.isVirtual)

        folderDataMap[name] = item
        synchronized(folderContentLock) {
            currentFolderContent = item
        }

        launchCacheJob(item)

        _progressType.value = ProgressType.Loading
        _currentFolder.value = folder

        val parents = folder.parentPath?.toMutableList() ?: mutableListOf()
        parents.add(folder.path)
        _folderLevel.value = parents
        _childList.value = null
    }

    /**
     * Cancels the previous collection first, so results from an earlier folder cannot keep
     * arriving after the switch. collectLatest drops work for an emission once a newer one
     * arrives.
     */
    private fun launchCacheJob(pathContent: PathContent) {
        collectCacheJob?.cancel()
        collectCacheJob = scope.launch(Dispatchers.IO) {
            val flow = QuMagieCache.shareFileList.getList(
                currentServerId,
                pathContent.cacheKey
            )
            flow.collectLatest(
                BaseRemoteContentCachedLaunchCacheJobClosure1x1(this@BaseRemoteContentCached, this, pathContent)
            )
        }
    }

    /**
     * Runs in the scope's own context, not on the IO dispatcher, and the job is stored without
     * cancelling a previous one.
     */
    protected fun launchMyFavoriteJob() {
        collectMyFavoriteJob = scope.launch {
            val flow =
                QuMagieCache.shareFileList.getList(currentServerId, favoriteCacheKey)
            flow.collectLatest(
                BaseRemoteContentCachedLaunchMyFavoriteJobClosure1x1(this, this@BaseRemoteContentCached)
            )
        }
    }

    override fun navigateUp(level: Int) {
        if (!initialized) {
            log("Model not initialized")
            return
        }

        // The parameter is shadowed so it can be clamped below. Zero or negative levels do
        // nothing.
        var level = level
        if (level <= 0) {
            return
        }


        val currentPath = _folderLevel.value
        if (currentPath == null) {
            return
        }

        // Collection for the folder being left stops before any cache entries are cancelled or
        // removed.
        collectCacheJob?.cancel()
        collectCacheJob = null

        val copyPath = mutableListOf<Path>().apply { addAll(currentPath) }
        // Clamping keeps the first path element, so the root is never removed. For example, with
        // levels [A, B, C], a request of 5 becomes 2 and leaves [A].
        if (level >= copyPath.size) {
            level = copyPath.size - 1
        }
        log("Up level $level")

        if (level != 0) {
            log("Cancel CacheManager Job, and release cache data in model")
            // Each pass drops the deepest level. It cancels that level's pending cache work,
            // forgets its PathContent, and then shortens copyPath. Going up 2 from [A, B, C]
            // removes the entries for A/B/C and A/B.
            for (i in 0 until level) {
                val dataKey = copyPath.toPathString(isDisplay = true)
                log("Remove path data: $dataKey")
                if (folderDataMap.containsKey(dataKey)) {
                    folderDataMap[dataKey]?.cacheKey?.also { key ->
                        QuMagieCache.shareFileList.cancel(currentServerId, key)
                    }
                    folderDataMap.remove(dataKey)
                }
                copyPath.removeAt(copyPath.lastIndex)
            }

            val preCacheKey = currentFolderContent?.cacheKey
            // The parent item reuses the source of the folder being left, falling back to a QTS
            // remote source when no key exists.
            val fileSource = preCacheKey?.file?.source ?: Source.Remote.QTS()

            val parentDataKey = copyPath.toPathString(isDisplay = true)
            log("Current Path : $parentDataKey")


            val listPath = copyPath.toPathString()
            // Qsync paths are marked with the Qsync category on the synthesized parent item; all other
            // paths get 0.
            val isQsync = if (listPath.isQsyncPath()) {
                Category.Qsync
            } else {
                0
            }

            // A null entry means the parent was never visited in this session, for example after a
            // deep navigateToFolderNotExist, so its FileItem and cache key must be built here.
            var item = folderDataMap[parentDataKey]

            if (item == null) {
                val parentPath = copyPath.last()
                // Only these three display names count as share roots. Those become virtual items
                // with a special key, and "/home/.Qsync" is typed as the Qsync root.
                val isShareRoot = parentPath.display == "My Nas" ||
                        parentPath.display == ".Qtf_TeamFolder" ||
                        parentPath.display == "My Favorite"
                val type: Type.Folder =
                    if (listPath == "/home/.Qsync") {
                        Type.Folder.ShareRoot.QsyncRoot
                    } else if (isShareRoot) {
                        Type.Folder.ShareRoot
                    } else {
                        Type.Folder
                    }

                val parentFolderItem = FileItem(
                    copyPath.last(),
                    copyPath.slice(0 until copyPath.lastIndex),
                    fileSource,
                    type,
                    category = isQsync,
                    isVirtual = isShareRoot
                )

                // Registration, making it current, and launching collection all happen inside the
                // lock, so a concurrent delete or load-more sees the new content together with its
                // cache key.
                synchronized(folderContentLock) {
                    val content = if (isShareRoot) {
                        val specialKey = if (parentPath.display == ".Qtf_TeamFolder") {
                            "TeamFolderRoot"
                        } else if (parentPath.display == "My Favorite") {
                            "MyFavoriteRoot"
                        } else {
                            if (onlyFolder) {
                                "ShareFolderRoot But only Writable folder"
                            } else {
                                "ShareFolderRoot"
                            }
                        }
                        // Share-root keys carry no sort fields and have sort checking off,
                        // matching how updateCurrentFolder builds virtual folders.
                        PathContent(
                            FileItemCacheKey(
                                parentFolderItem,
                                specialKey
                            )
                            , false
                        )
                    } else {
                        PathContent(
                            FileItemCacheKey(
                                parentFolderItem,
                                "",
                                currentSort,
                                currentDirection,
                                onlyFolder
                            ),
                            true
                        )
                    }
                    folderDataMap[parentDataKey] = content
                    currentFolderContent = content
                    launchCacheJob(content)
                }

                _currentFolder.value = parentFolderItem
                _folderLevel.value = copyPath
                _childList.value = null
            } else {
                synchronized(folderContentLock) {
                    currentFolderContent = item
                }
                if (item.isSortOrDirectionChanged(currentSort, currentDirection)) {
                    item.cacheKey.apply {
                        sort = currentSort
                        direction = currentDirection
                    }

                    item.childList?.also {
                        // The total is kept from the cached list, so further pages can still be
                        // loaded for this folder after this save.
                        val sorted = it.doSortBy(currentSort, currentDirection)
                            .toLimitedList(it.total)

                        QuMagieCache.shareFileList.save(
                            currentServerId,
                            item.cacheKey,
                            CgiCacheData(sorted ?: emptyLimitedList())
                        )
                        // Invalidation comes after the save, so the entry holds the newly sorted
                        // list when it is marked stale.
                        QuMagieCache.shareFileList.invalidate(currentServerId, item.cacheKey)
                    }
                } else {
                    _childList.value = item.childList
                }
                _currentFolder.value = item.cacheKey.file
                _folderLevel.value = copyPath
                launchCacheJob(item)
            }
        }
    }

    override fun navigateToRoot() {
        // Going up size-1 levels from a depth of 3 leaves only the first level. With no level data
        // this asks for 0 levels, which does nothing.
        navigateUp((_folderLevel.value?.size ?: 1) - 1)
    }

    override fun loadMore(count: Int) {
        if (!initialized) {
            log("Model not initialized")
            return
        }
        _childList.value?.also { list ->
            if (list.size > 0 && list.size < list.total) {
                synchronized(folderContentLock) {
                    log("do load more")
                    QuMagieCache.shareFileList.loadMore(
                        currentServerId,
                        currentFolderContent!!.cacheKey
                    )
                }
                _progressType.value = ProgressType.LoadMore
            }
        }
    }

    /**
     * Works even before initialization. The progress indicator only changes when the user asked
     * for the refresh.
     */
    override fun refresh(byUser: Boolean) {
        if (byUser) {
            _progressType.value = ProgressType.RemoteFetching
        }

        synchronized(folderContentLock) {
            currentFolderContent?.also {
                QuMagieCache.shareFileList.invalidate(
                    currentServerId,
                    it.cacheKey
                )
                // The writable-only share root can show favorites too, so its refresh also marks
                // the favorites entry stale.
                if (rootContainMyFavorite && it.cacheKey.specialKey == "ShareFolderRoot But only Writable folder") {
                    QuMagieCache.shareFileList.invalidate(
                        currentServerId,
                        favoriteCacheKey
                    )
                }
            }
        }
    }

    override fun sortBy(sort: Sort, direction: Direction) {
        if (!initialized) {
            log("Model not initialized")
            return
        }
        // The new sort is stored before checking the folder, so folders built or reused later pick
        // it up even when the current one is a virtual root.
        currentSort = sort
        currentDirection = direction

        synchronized(folderContentLock) {
            currentFolderContent?.also {
                if (it.isSortOrDirectionChanged(sort, direction)) {
                    it.cacheKey.sort = sort
                    it.cacheKey.direction = direction
                    // The list is re-sorted in memory and published right away, so the view
                    // updates without waiting for the cache.
                    it.applySortCondition(sort, direction)
                    _childList.value = it.childList
                    // Do not save change into cache, and not call invalidate while in selection mode.
                    // The change is saved when leaving selection mode.
                    if (isInActionMode) {
                        sortChangedInActionMode = true
                    } else {
                        QuMagieCache.shareFileList.save(
                            currentServerId, it.cacheKey, CgiCacheData(
                                it.childList ?: emptyLimitedList()
                            )
                        )
                        QuMagieCache.shareFileList.invalidate(currentServerId, it.cacheKey)
                    }

                }
            }
        }
    }


    fun saveRenameChange(renameTask: FileTask.Rename) {
        scope.launch(
            Dispatchers.IO,
            block = BaseRemoteContentCachedSaveRenameChangeClosure(renameTask, this)
        )
    }

    /**
     * Removes deleted items from the shown list and saves the result as the folder's cached list.
     * Only paths whose parentPath() equals the current folder's path string are considered, and
     * matching children are removed by name.
     */
    fun deleteItemAndSaveCache(deletedFilePathList: List<String>) {
        scope.launch(Dispatchers.IO) {
            val fileList = mutableListOf<FileItem>()
            var cacheKey: FileItemCacheKey? = null
            var path: String = ""
            // The key, list and path are read together under the lock, so they all describe the
            // same folder. The early returns end the coroutine without saving anything when no
            // folder is current.
            synchronized(folderContentLock) {
                cacheKey = currentFolderContent?.cacheKey ?: return@launch
                _childList.value?.apply {
                    fileList += this
                }
                val currentItem = _currentFolder.value ?: return@launch
                val parents = currentItem.parentPath?.toMutableList() ?: mutableListOf()
                parents.add(currentItem.path)
                path = parents.toPathString()
            }
            deletedFilePathList
                .filter { it.parentPath() == path }
                .map { it.getName() }
                .toSet()
                .forEach { name ->
                    fileList.removeIf { it.name == name }
                }

            // The saved list is built without a total, unlike the sort paths, which keep the
            // cached total.
            QuMagieCache.shareFileList.save(
                currentServerId,
                cacheKey!!,
                CgiCacheData(fileList.toLimitedList())
            )
        }
    }

    /**
     * Saves an empty list for the current folder's key and leaves the key itself unchanged.
     */
    fun deleteAllAndSaveCache() {
        scope.launch(Dispatchers.IO) {
            var cacheKey: FileItemCacheKey? = null
            synchronized(folderContentLock) {
                cacheKey = currentFolderContent?.cacheKey ?: return@launch
            }
            QuMagieCache.shareFileList.save(
                currentServerId,
                cacheKey!!,
                CgiCacheData(emptyLimitedList())
            )
        }
    }

    protected fun cancelCollectJob() {
        collectCacheJob?.cancel()
        collectCacheJob = null
    }

    /**
     * Collection stops while selecting, so the cache cannot replace the list being selected from.
     * The deferred-sort flag is reset on entry.
     */
    override fun enterActionMode() {
        if (!initialized) return
        isInActionMode = true
        sortChangedInActionMode = false
        cancelCollectJob()
    }

    /**
     * Selections are cleared and collection is relaunched for the current folder. If the sort
     * changed during selection mode, the sorted list is saved and invalidated first, completing
     * what sortBy held back.
     */
    override fun leaveActionMode() {
        if (!initialized) return
        if (isInActionMode) {
            isInActionMode = false
        }
        selectReferenceSet.clear()
        synchronized(folderContentLock) {
            currentFolderContent?.also {
                // Save the sort change made during selection mode.
                if (sortChangedInActionMode) {
                    QuMagieCache.shareFileList.save(
                        currentServerId,
                        it.cacheKey,
                        CgiCacheData(
                            it.childList ?: emptyLimitedList()
                        )
                    )
                    QuMagieCache.shareFileList.invalidate(currentServerId, it.cacheKey)
                }
                launchCacheJob(it)
            }
        }
        sortChangedInActionMode = false
    }

    override fun isInActionMode(): Boolean = isInActionMode

    /**
     * Indices refer to the list currently shown. Out-of-range indices and calls outside selection
     * mode are ignored.
     */
    override fun select(idx: Int) {
        if (isInActionMode) {
            _childList.value?.also { list ->
                if (idx >= 0 && idx < list.size) {
                    selectReferenceSet.add(list[idx])
                }
            }
        }
    }

    override fun deSelect(idx: Int) {
        if (isInActionMode) {
            _childList.value?.also { list ->
                if (idx >= 0 && idx < list.size) {
                    selectReferenceSet.remove(list[idx])
                }
            }
        }
    }

    /**
     * Selecting all adds every item of the shown list. Deselecting clears the whole set, even
     * items selected from an earlier list.
     */
    override fun setAllSelectState(isSelect: Boolean) {
        if (isInActionMode) {
            _childList.value?.also { list ->
                if (isSelect) {
                    selectReferenceSet.addAll(list)
                } else {
                    selectReferenceSet.clear()
                }
            }
        }
    }

    override fun isSelected(idx: Int): Boolean {
        if (!isInActionMode) return false

        _childList.value?.also { list ->
            if (idx >= 0 && idx < list.size) {
                return selectReferenceSet.contains(list[idx])
            }
        }

        return false
    }

    /**
     * -1 marks that selection mode is off, which is different from 0 selected items inside the
     * mode.
     */
    override fun selectedItemCount(): Int {
        if (!isInActionMode) {
            return -1
        }
        return selectReferenceSet.size
    }

    /**
     * Not gated on selection mode; after leaveActionMode the set is empty.
     */
    override fun getSelectedList(): List<FileItem> {
        return selectReferenceSet.toList()
    }


    private fun log(msg: String) {
        Log.i("FolderModel", msg)
    }
}
