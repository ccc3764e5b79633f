/*
 * Scans the grid data list for the entry holding the view model's saved first-item stable ID and
 * returns its index. It returns -1 when the saved ID is empty or not found.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.model.photo.MediaDataPlaceholder
import com.zendavel.mobile.qumagieV2.model.photo.SectionData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope

/**
 * 根據穩定ID查找項目在列表中的位置
 */
internal class QuMagiePhotoViewModelV2FindItemPosByStableIDClosure(
    private val gridViewDataList: List<GridViewData>,
    private val viewModel: QuMagiePhotoViewModelV2
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        DebugLog.log("[findItemPosByStableID] list size= ${gridViewDataList.size}, stable id= ${viewModel.mFirstItemStableID}")
        // Returning early on an empty saved ID means items with empty stable IDs can never match.
        if (viewModel.mFirstItemStableID.isEmpty()) return -1
        gridViewDataList.forEachIndexed { index, data ->
            val exist = when (data) {
                is SectionData -> {
                    // A section matches when any of its media has the ID, so the index returned is
                    // the section's own index, not the media's.
                    data.mediaDataList.any { it.stableID == viewModel.mFirstItemStableID }
                }
                is SimpleMediaData -> {
                    data.stableID == viewModel.mFirstItemStableID
                }
                is MediaDataPlaceholder -> {
                    data.stableID == viewModel.mFirstItemStableID
                }
                else -> {
                    // Other GridViewData kinds never match.
                    false
                }
            }
            if (exist) {
                // The first match wins; if the ID appears at indices 3 and 8, the result is 3.
                return index
            }
        }
        return -1
    }
}
