/*
 * Packages the presenter's createSharedAlbum call as a suspend block that returns its String
 * result unchanged; the scope goes unused.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share

import kotlinx.coroutines.CoroutineScope

internal class ShareLinkPresenterCreateCopyShareLinkDeferredCreateAlbumClosure1x1(
    private val presenter: ShareLinkPresenter
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String = presenter.createSharedAlbum()
}
