/*
 * Looks up media entries for every item in the given list, with no paging. Non-empty ids are
 * fetched in one QuMagieCacheUtil.loadMedias call and mapped back in list order; an empty input,
 * no usable ids or a null map each give an empty list.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2GetSelectedMediaEntryListClosure2(
    private val folderDataList: List<FolderData>
) : suspend (CoroutineScope) -> ArrayList<QCL_MediaEntry> {

    override suspend fun invoke(scope: CoroutineScope): ArrayList<QCL_MediaEntry> {
        if (folderDataList.isEmpty()) {
            DebugLog.log("Empty folderDataList")
            return arrayListOf()
        }

        val idGroups = folderDataList.mapNotNull {
            it.id.takeIf { id -> id.isNotEmpty() }
        }

        if (idGroups.isEmpty()) {
            DebugLog.log("No valid IDs found in folderDataList")
            return arrayListOf()
        }

        val mediaMap = QuMagieCacheUtil.loadMedias(idGroups) ?: return arrayListOf()
        // Ids missing from the map are logged and left out, so the output may be shorter than the
        // input.
        return idGroups.mapNotNull { id ->
            mediaMap[id]?.mediaEntry ?: run {
                DebugLog.log("Media entry not found for id: $id")
                null
            }
        }.toCollection(arrayListOf())
    }
}
