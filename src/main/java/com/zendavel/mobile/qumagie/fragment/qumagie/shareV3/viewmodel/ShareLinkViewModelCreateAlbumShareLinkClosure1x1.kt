/*
 * Applies a shared album's link settings as one suspend step run in a given scope. Expiration,
 * share type and the password are started concurrently as async children, and the password only
 * when one is set. The upload settings call returns its own Deferred. The step waits on each and
 * returns the upload call's Generic result.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.viewmodel

import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagieV2.model.share.ShareLinkSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class ShareLinkViewModelCreateAlbumShareLinkClosure1x1(
    private val shareLinkSettings: ShareLinkSettings,
    private val model: ShareLinkViewModel
) : suspend (CoroutineScope) -> Generic? {
    override suspend fun invoke(scope: CoroutineScope): Generic? {
        val deferredSetExpire = scope.async {
            model.setShareAlbumExpiration(shareLinkSettings.albumItem!!, shareLinkSettings.period)
        }

        val deferredSetType = scope.async {
            model.setShareAlbumType(shareLinkSettings.albumItem!!)
        }

        // With a null password no password request is started and the later await is skipped.
        val deferredSetPassword = shareLinkSettings.password?.let {
            scope.async {
                model.setShareAlbumPassword(shareLinkSettings.albumItem!!, it)
            }
        }
        val deferredUpload = model.setAlbumUpload(
            shareLinkSettings.albumItem!!.iPhotoAlbumId,
            shareLinkSettings.toggleUpload,
            shareLinkSettings.uploadDestinationPath,
            shareLinkSettings.uploadMaxFileSize,
            shareLinkSettings.uploadQuota
        )
        // Wait for all operations to finish
        deferredSetExpire.await()
        deferredSetType.await()
        deferredSetPassword?.await()
        return deferredUpload.await()
    }
}
