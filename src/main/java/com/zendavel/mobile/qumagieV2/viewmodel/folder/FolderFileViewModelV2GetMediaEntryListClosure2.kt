/*
 * Builds the media entries for the page of folder items that contains a given position, run as a
 * suspend function taking a CoroutineScope. It cuts that page out of the folder list, keeps the
 * non-empty ids, fetches them in one QuMagieCacheUtil.loadMedias call, and maps each id back to
 * its entry in list order; each failed check returns an empty list.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2GetMediaEntryListClosure2(
    private val filePos: Int,
    private val folderDataList: ArrayList<FolderData>
) : suspend (CoroutineScope) -> ArrayList<QCL_MediaEntry> {

    override suspend fun invoke(scope: CoroutineScope): ArrayList<QCL_MediaEntry> {
        // Integer division truncates toward zero, so filePos -5 would give startPos 0 and silently
        // load the first page; this check stops that.
        if (filePos < 0 || folderDataList.isEmpty()) {
            DebugLog.log("Invalid filePos or empty folderDataList")
            return arrayListOf()
        }

        // Load the whole page that contains filePos
        val startPos = (filePos / Constants.PHOTOAPI_MAX_COUNT) * Constants.PHOTOAPI_MAX_COUNT
        // endPos clamps the last page: if PHOTOAPI_MAX_COUNT were 100 and the list held 230 items,
        // filePos 215 gives startPos 200 and endPos 230.
        val endPos = minOf(folderDataList.size, startPos + Constants.PHOTOAPI_MAX_COUNT)

        // Reached when filePos is past the end of the list, which would make subList throw.
        if (startPos >= folderDataList.size) {
            DebugLog.log("startPos $startPos is out of bounds for folderDataList of size ${folderDataList.size}")
            return arrayListOf()
        }

        // Blank ids are dropped, so the result can be shorter than the page; an all-blank page
        // returns from invoke inside the run block.
        val idGroup = folderDataList
            .subList(startPos, endPos)
            .mapNotNull { it.id.takeIf { id -> id.isNotEmpty() } }
            .takeIf { it.isNotEmpty() } ?: run {
            DebugLog.log("No valid IDs found in the specified range")
            return arrayListOf()
        }

        val mediaMap = QuMagieCacheUtil.loadMedias(idGroup) ?: return arrayListOf()
        // Walking idGroup rather than the map keeps the folder list's order.
        return idGroup.mapNotNull { id ->
            mediaMap[id]?.mediaEntry ?: run {
                DebugLog.log("Media entry not found for id: $id")
                null
            }
        }.toCollection(arrayListOf())
    }
}
