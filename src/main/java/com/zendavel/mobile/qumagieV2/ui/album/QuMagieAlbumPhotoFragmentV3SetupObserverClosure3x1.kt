package com.zendavel.mobile.qumagieV2.ui.album

import com.zendavel.mobile.qumagieV2.util.AlbumChangeNotifier
import kotlinx.coroutines.CoroutineScope

// Reloads data when the content of the fragment's album changes and the version is new.
internal class QuMagieAlbumPhotoFragmentV3SetupObserverClosure3x1(
    private val fragment: QuMagieAlbumPhotoFragmentV3
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AlbumChangeNotifier.contentChangedFlow.collect { changed ->
            if (changed.albumId == fragment.mPhotoAlbumId) {
                // The view model decides whether this version is new, so repeated or stale
                // notifications for the same album do not reload twice.
                if (fragment.mAlbumPhotoViewModel.consumeContentChangedVersion(changed.version)) {
                    // Passes true to loadData on every accepted change.
                    fragment.loadData(true)
                }
            }
        }
    }
}
