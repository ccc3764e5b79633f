package com.zendavel.mobile.qumagieV2.ui.album.myalbum

import com.zendavel.mobile.qumagieV2.util.AlbumChangeNotifier
import kotlinx.coroutines.CoroutineScope

internal class QuMagieMyAlbumFragmentV3SetupObserverClosure7x1(
    private val fragment: QuMagieMyAlbumFragmentV3
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AlbumChangeNotifier.listChangedFlow.collect { event ->
            if (fragment.mMyAlbumViewModel.consumeListChangedVersion(event.version)) {
                fragment.mMyAlbumAdapterV3.refresh()
            }
        }
    }
}
