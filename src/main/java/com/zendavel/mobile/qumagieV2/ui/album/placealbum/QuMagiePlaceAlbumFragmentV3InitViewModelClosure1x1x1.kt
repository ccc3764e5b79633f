package com.zendavel.mobile.qumagieV2.ui.album.placealbum

import androidx.paging.PagingData
import com.zendavel.mobile.qumagie.network.model.albums.place.PlaceItem
import kotlinx.coroutines.flow.FlowCollector

// Shows an error of the place album paging flow in a snackbar.
internal class QuMagiePlaceAlbumFragmentV3InitViewModelClosure1x1x1(
    private val fragment: QuMagiePlaceAlbumFragmentV3,
) : suspend (FlowCollector<PagingData<PlaceItem>>, Throwable) -> Unit {
    /**
     * The collector is not used; the error is only reported and the flow then ends without
     * emitting more pages.
     */
    override suspend fun invoke(
        collector: FlowCollector<PagingData<PlaceItem>>,
        throwable: Throwable,
    ) {
        fragment.setSnackBar(fragment.mView, throwable)
    }
}
