package com.zendavel.mobile.qumagieV2.ui.share

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

/**
 * Collects the shared album paging flow and submits each page to the adapter.
 * Errors from the flow are shown in a snack bar.
 *
 * @see QuMagieShareFragmentV3
 */
internal class QuMagieShareFragmentV3SetObserverClosure1x1(
    private val fragment: QuMagieShareFragmentV3
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs until the scope is cancelled; the flow's upstream errors stop collection after the
     * snack bar is shown.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mShareAlbumViewModel.mShareAlbumPagingFlow
            .catch { error -> fragment.setSnackBar(fragment.mView, error) }
            .collect { data ->
                fragment.setLoadingVisibility(View.GONE)
                // Both calls are skipped while the adapter is null, so pages arriving before it
                // exists are dropped.
                fragment.mShareAlbumAdapterV3?.submitData(data)
                fragment.mShareAlbumAdapterV3?.notifyDataSetChanged()
            }
    }
}
