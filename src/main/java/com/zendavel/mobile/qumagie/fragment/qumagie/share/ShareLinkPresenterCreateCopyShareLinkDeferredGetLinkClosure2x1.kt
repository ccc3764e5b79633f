/*
 * Packages the presenter's getDomainInfo call as a suspend block; the album id is read from the
 * held item's iPhotoAlbumId at invoke time, and the scope goes unused.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share

import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import kotlinx.coroutines.CoroutineScope

internal class ShareLinkPresenterCreateCopyShareLinkDeferredGetLinkClosure2x1(
    private val presenter: ShareLinkPresenter,
    private val albumItem: MyAlbumItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.getDomainInfo(
            albumId = albumItem.iPhotoAlbumId
        )
    }
}
