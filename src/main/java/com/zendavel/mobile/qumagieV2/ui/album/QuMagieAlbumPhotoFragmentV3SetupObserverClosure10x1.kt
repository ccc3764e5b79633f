/*
 * Packages the fragment's path-event observer as a suspend (CoroutineScope) -> Unit; the scope
 * argument goes unused.
 */
package com.zendavel.mobile.qumagieV2.ui.album

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagieV2.model.PathEventSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Reloads the page when a path event targets the album shown by the fragment.
internal class QuMagieAlbumPhotoFragmentV3SetupObserverClosure10x1(
    private val fragment: QuMagieAlbumPhotoFragmentV3
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels unfinished handling of an earlier event once a newer one arrives.
        PathEventSender.event.collectLatest {
            if (it.albumID == fragment.mPhotoAlbumId) {
                // Full-screen mode suppresses only the snackbar; the page still refreshes.
                if (!CommonResource.isFullScreen)
                    fragment.setSnackBar(
                        fragment.mView,
                        R.string.str_data_changed_and_reload
                    )
                fragment.refreshPage()
            }
        }
    }
}
