/*
 * Wraps adding items to the album identified by albumId as a suspend step that ignores its scope
 * and returns nothing.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class ShareLinkViewModelCreateShareLinkDeferredAddToAlbumClosure1x1x1(
    private val model: ShareLinkViewModel,
    private val albumId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.addItemsToAlbum(albumId)
    }
}
