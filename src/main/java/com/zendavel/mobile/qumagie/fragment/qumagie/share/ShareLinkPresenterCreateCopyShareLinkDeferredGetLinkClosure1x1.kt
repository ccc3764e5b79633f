/*
 * Packages the presenter's getDomainInfo call for one fixed album id as a suspend block; the
 * CoroutineScope argument goes unused.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share

import kotlinx.coroutines.CoroutineScope

internal class ShareLinkPresenterCreateCopyShareLinkDeferredGetLinkClosure1x1(
    private val presenter: ShareLinkPresenter,
    private val albumId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.getDomainInfo(
            albumId = albumId
        )
    }
}
