/*
 * Collects the view model's share-album count flow and reports each emitted status and data count
 * to the fragment as strings.
 */
package com.zendavel.mobile.qumagieV2.ui.share

import com.zendavel.mobile.qumagie.common.SystemConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class QuMagieShareFragmentV3SetObserverClosure2x1(
    private val fragment: QuMagieShareFragmentV3
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a still-running handler when a newer count arrives, so only the
        // latest emission is reported.
        fragment.mShareAlbumViewModel.shareAlbumCountFlow.collectLatest { list ->
            // Skip the count update while not logged in
            if (SystemConfig.isLogined(fragment.mContext) == SystemConfig.INT_FALSE) {
                return@collectLatest
            }
            fragment.getAlbumCountSuccess(list.status.toString(), list.dataCount.toString())
        }
    }
}
