/*
 * Works as a suspend function value: it diffs the adapter's current list against the new one on
 * the caller's dispatcher, then on the main thread installs the new list, refreshes the scrollbar
 * and action-mode title, and dispatches the diff.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter

import androidx.recyclerview.widget.DiffUtil
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoDiffCallback
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Computes the diff against the current data in the calling scope, then applies it on the main thread.
internal class PhotosGridViewAdapterUpdateDataClosure internal constructor(
    private val adapter: PhotosGridViewAdapter,
    private val simpleData: ArrayList<SimpleData>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The diff is taken before copyArray runs, so the callback still compares against the
        // adapter's old data.
        val result =  DiffUtil.calculateDiff(PhotoDiffCallback(adapter.mSimpleData, simpleData))
        withContext(Dispatchers.Main){
            adapter.copyArray(simpleData)
            adapter.updateScrollbar()
            adapter.updateActionModeTitle()
            // Dispatching after copyArray keeps the adapter's data in step with the change
            // notifications it receives.
            result.dispatchUpdatesTo(adapter.mAdapter)
        }
    }
}
