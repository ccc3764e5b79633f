/*
 * Looks up a single folder's media entry in the local media cache by id. It returns null when
 * folderData is null, when the cache gives no map, or when the id has no entry.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2GetMediaEntriesFromFolderDataClosure2(
    private val folderData: FolderData?
) : suspend (CoroutineScope) -> QCL_MediaEntry? {

    override suspend fun invoke(scope: CoroutineScope): QCL_MediaEntry? {

        if (folderData == null)
            return null

        // The cache is queried with a one-element id list, and the result map is keyed by that
        // same id.
        val map = QuMagieCacheUtil.loadMedias(listOf(folderData.id))
        if (map != null) {
            val media = map[folderData.id]
            if (media != null) {
                return  media.mediaEntry
            }
        }
        return null
    }
}
