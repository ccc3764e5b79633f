package com.zendavel.mobile.qumagieV2.ui.album.myalbum

import com.zendavel.mobile.qumagieV2.util.AlbumChangeNotifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.merge

internal class QuMagieMyAlbumFragmentV3SetupObserverClosure7x1(
    private val fragment: QuMagieMyAlbumFragmentV3
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // a change of the album list or of an album's content (its tile's count and cover); the versions
        // count across both kinds, so one reload answers every change before it
        merge(AlbumChangeNotifier.listChangedFlow, AlbumChangeNotifier.contentChangedFlow).collect { event ->
            if (fragment.mMyAlbumViewModel.consumeListChangedVersion(event.version)) {
                fragment.mMyAlbumAdapterV3.refresh()
            }
        }
    }
}
