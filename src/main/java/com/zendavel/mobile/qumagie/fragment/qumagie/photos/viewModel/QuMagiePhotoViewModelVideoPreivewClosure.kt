/*
 * Asks the grid adapter to refresh the first fully visible cell with a video-preview payload when
 * that cell holds a video and the view model's album type is 7. Nothing happens unless both the
 * layout manager and the adapter are the grid subclasses.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewModel

import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotosBaseAdapterV2
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotosGridViewAdapterV2
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.view.GridAutofitLayoutManager

import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoViewModelVideoPreivewClosure(
    private val layoutManager: RecyclerView.LayoutManager,
    private val adapter: PhotosBaseAdapterV2,
    private val viewModel: QuMagiePhotoViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if(layoutManager !is GridAutofitLayoutManager)
            return
        if(adapter !is PhotosGridViewAdapterV2)
            return
        val type = adapter.getMediaType(layoutManager.findFirstCompletelyVisibleItemPosition())
        if(type == "video" && viewModel.mAlbumType == 7){
            // Passing a payload lets the adapter do a partial rebind of that cell.
            adapter.notifyItemChanged(layoutManager.findFirstCompletelyVisibleItemPosition(), adapter.ADAPTER_PAYLOADS_VIDEO_PREVIEW)
        }
    }
}
