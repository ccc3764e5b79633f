/*
 * Coroutine body that applies a precomputed diff: it copies in the new list, updates the scrollbar
 * and action-mode title, then dispatches the diff result.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter

import androidx.recyclerview.widget.DiffUtil
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import kotlinx.coroutines.CoroutineScope

internal class PhotosGridViewAdapterV2UpdateDataClosure1x1(
    private val adapter: PhotosGridViewAdapterV2,
    private val simpleData: ArrayList<SimpleData>?,
    private val diffResult: DiffUtil.DiffResult
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        adapter.copyArray(simpleData)
        adapter.updateScrollbar()
        adapter.updateActionModeTitle()
        // Dispatching last makes the notified positions refer to the list that was just copied in.
        diffResult.dispatchUpdatesTo(adapter)
    }
}
