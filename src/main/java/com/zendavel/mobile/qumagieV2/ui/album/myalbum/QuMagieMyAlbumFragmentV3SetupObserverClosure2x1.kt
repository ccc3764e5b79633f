/*
 * Collects the album paging flow for the fragment, handing each PagingData to the album adapter
 * and turning a flow error into a hidden loading view and a snackbar.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbum

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

internal class QuMagieMyAlbumFragmentV3SetupObserverClosure2x1(
    private val fragment: QuMagieMyAlbumFragmentV3
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When this check is true, nothing is collected and the adapter keeps what it shows.
        if (fragment.isLogoutOrNoExistNAS()) return
        // catch handles only errors thrown upstream of it, not errors thrown inside the collect
        // block below.
        fragment.mMyAlbumViewModel.mMyAlbumPagingFlowRemoteMediator.catch {
            fragment.setLoadingVisibility(View.GONE)
            fragment.setSnackBar(fragment.mView, it)
        }.collect {
            // The delayed progress is hidden on every emission, not only the first one.
            fragment.setDelayLoadingProgress(View.GONE)
            fragment.mMyAlbumAdapterV3.submitData(it)
        }
    }
}
