package com.zendavel.mobile.qumagieV2.ui.album.placealbum

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

// Collects the place album paging flow unless the user is logged out or the NAS is gone
internal class QuMagiePlaceAlbumFragmentV3InitViewModelClosure1x1(
    private val fragment: QuMagiePlaceAlbumFragmentV3
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Checked once before collecting starts; a logout after this point does not stop the
        // collection.
        if (fragment.isLogoutOrNoExistNAS()) return

        // Errors from the flow go to the catch handler, so collect only sees items that arrived
        // before any failure.
        fragment.mPlaceAlbumViewModel.mPlaceAlbumPagingFlow
            .catch(QuMagiePlaceAlbumFragmentV3InitViewModelClosure1x1x1(fragment))
            .collect(QuMagiePlaceAlbumFragmentV3InitViewModelClosure1x1x2(fragment))

    }
}
