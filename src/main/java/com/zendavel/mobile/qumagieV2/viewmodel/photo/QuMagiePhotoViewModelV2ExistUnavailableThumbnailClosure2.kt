/*
 * Suspend function object that returns true when at least one media entry lacks an available
 * thumbnail. An empty list gives false, and the scope is unused.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.zendavel.mobile.qumagieV2.common.ext.isThumbnailAvailable
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

import kotlinx.coroutines.CoroutineScope

/**
 * 檢查是否存在無法取得縮圖的媒體
 */
internal class QuMagiePhotoViewModelV2ExistUnavailableThumbnailClosure2(
    private val entryList: List<QCL_MediaEntry>
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return entryList.any { !it.isThumbnailAvailable() }
    }
}
