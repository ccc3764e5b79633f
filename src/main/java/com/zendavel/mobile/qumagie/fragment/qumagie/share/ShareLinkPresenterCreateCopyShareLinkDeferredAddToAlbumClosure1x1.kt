/*
 * Packages the presenter's addItemsToAlbum call for one fixed album id as a suspend block; the
 * CoroutineScope argument goes unused.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share

import kotlinx.coroutines.CoroutineScope

internal class ShareLinkPresenterCreateCopyShareLinkDeferredAddToAlbumClosure1x1(
    private val presenter: ShareLinkPresenter,
    private val albumId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.addItemsToAlbum(
            albumId = albumId
        )
    }
}
