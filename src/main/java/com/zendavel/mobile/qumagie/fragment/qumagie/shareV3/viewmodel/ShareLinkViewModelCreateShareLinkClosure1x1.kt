/*
 * Runs share-link creation inside the caller's coroutine scope. One async step produces an album
 * id, and the code waits for it. That id is then stored on the model and passed to two steps that
 * run at the same time. Both are awaited before the upload-setup result is returned.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.viewmodel

import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagieV2.model.share.ShareLinkSettings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class ShareLinkViewModelCreateShareLinkClosure1x1(
    private val model: ShareLinkViewModel,
    private val shareLinkSettings: ShareLinkSettings
) : suspend (CoroutineScope) -> Generic? {

    override suspend fun invoke(scope: CoroutineScope): Generic? {
        val createDeferred = scope.async(block = ShareLinkViewModelCreateShareLinkDeferredCreateAlbumClosure1x1x1(model, shareLinkSettings))
        // This await must finish before anything else starts, because every later step needs the
        // id. If the first step fails, the exception leaves invoke here.
        val albumId = createDeferred.await()

        // The id is set on the model before the later steps run, so model code that reads mAlbumID
        // sees the new album.
        model.mAlbumID = albumId
        val addDeferred = scope.async(block = ShareLinkViewModelCreateShareLinkDeferredAddToAlbumClosure1x1x1(model, albumId))
        val setupUpDeferred = model.setAlbumUpload(
            albumId,
            shareLinkSettings.toggleUpload,
            shareLinkSettings.uploadDestinationPath,
            shareLinkSettings.uploadMaxFileSize,
            shareLinkSettings.uploadQuota
        )
        // Both deferreds are awaited, so a failure in either one leaves invoke. Only
        // setAlbumUpload's value is returned, and the add step's result is discarded.
        addDeferred.await()
        return setupUpDeferred.await()
    }
}
