/*
 * Packages the presenter's setShareAlbumPassword call for one held album item as a suspend block;
 * the whole item is passed on, and the CoroutineScope argument goes unused.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share

import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import kotlinx.coroutines.CoroutineScope

internal class ShareLinkPresenterCreateCopyShareLinkDeferredSetPasswordClosure2x1(
    private val presenter: ShareLinkPresenter,
    private val albumItem: MyAlbumItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.setShareAlbumPassword(
            albumItem = albumItem
        )
    }
}
