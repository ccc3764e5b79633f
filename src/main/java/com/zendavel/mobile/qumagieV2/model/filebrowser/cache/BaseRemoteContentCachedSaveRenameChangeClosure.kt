/*
 * Applies a finished rename to the shown folder list without a refetch. It copies the posted child
 * list under folderContentLock, renames the matching items, re-sorts the list and saves it to
 * shareFileList under the folder's key. If there is no current folder, it returns before saving
 * anything.
 */
package com.zendavel.mobile.qumagieV2.model.filebrowser.cache

import com.zendavel.mobile.qumagieV2.common.ext.doSortBy
import com.zendavel.mobile.qumagieV2.common.toLimitedList
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Path
import com.zendavel.mobile.qumagieV2.model.backgroundtask.FileTask
import com.zendavel.mobile.qumagieV2.model.cache.CgiCacheData
import com.zendavel.mobile.qumagieV2.model.cache.FileItemCacheKey
import com.zendavel.mobile.qumagieV2.model.cache.QuMagieCache
import kotlinx.coroutines.CoroutineScope

internal class BaseRemoteContentCachedSaveRenameChangeClosure(private val renameTask: FileTask.Rename, private val cached: BaseRemoteContentCached) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val oldName = renameTask.oldName
        val copyList: ArrayList<FileItem> = arrayListOf()
        var currentKey: FileItemCacheKey? = null
        synchronized(cached.folderContentLock) {
            cached.currentFolderContent?.let {
                currentKey = it.cacheKey
                cached._childList.value?.let { list ->
                    copyList.addAll(list)
                }
            } ?: return
        }
        // Every item whose name equals oldName is replaced, so duplicate names are all renamed,
        // and both Path fields take the new name.
        copyList.replaceAll {
            if (it.name == oldName) {
                it.copy(path = Path(renameTask.newName, renameTask.newName))
            } else {
                it
            }
        }
        // The list is sorted again because the new name can move the item under the current sort
        // and direction.
        copyList.doSortBy(cached.currentSort, cached.currentDirection)

        QuMagieCache.shareFileList.save(cached.currentServerId, currentKey!!, CgiCacheData(copyList.toLimitedList()))
    }
}
