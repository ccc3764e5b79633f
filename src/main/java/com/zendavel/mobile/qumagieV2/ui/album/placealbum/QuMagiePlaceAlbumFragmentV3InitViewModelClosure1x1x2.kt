/*
 * Receives each PagingData emitted for place albums, hiding the delayed loading progress before
 * handing the data to the fragment's adapter.
 */
package com.zendavel.mobile.qumagieV2.ui.album.placealbum

import android.view.View
import androidx.paging.PagingData
import com.zendavel.mobile.qumagie.network.model.albums.place.PlaceItem
import kotlinx.coroutines.flow.FlowCollector

internal class QuMagiePlaceAlbumFragmentV3InitViewModelClosure1x1x2(
    private val fragment: QuMagiePlaceAlbumFragmentV3,
) : FlowCollector<PagingData<PlaceItem>> {
    override suspend fun emit(value: PagingData<PlaceItem>) {
        fragment.setDelayLoadingProgress(View.GONE)
        // submitData suspends while this PagingData is being presented.
        fragment.mPlaceAlbumAdapterV3.submitData(value)
    }
}
