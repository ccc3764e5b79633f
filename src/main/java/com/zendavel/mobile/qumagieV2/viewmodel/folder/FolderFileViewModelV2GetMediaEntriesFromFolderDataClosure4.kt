/*
 * Loads the cached media entries for many folders in one cache call. It returns them in input
 * order and skips any id the cache lacks.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2GetMediaEntriesFromFolderDataClosure4(
    private val folderData: List<FolderData>
) : suspend (CoroutineScope) -> ArrayList<QCL_MediaEntry> {

    override suspend fun invoke(scope: CoroutineScope): ArrayList<QCL_MediaEntry> {

        val mediaEntries = ArrayList<QCL_MediaEntry>()
        val ids = folderData.map {
            it.id
        }


        // An empty input still makes this call, with no ids.
        val map = QuMagieCacheUtil.loadMedias(ids)

        // If loadMedias returns null, the result is an empty list rather than null.
        map?.run {
            // The loop variable shadows the constructor property, so inside the loop folderData is
            // one item.
            for (folderData in folderData) {
                val media = map[folderData.id]
                   media?.run{
                    mediaEntries.add(media.mediaEntry)
                }
            }
        }
        return mediaEntries
    }
}
