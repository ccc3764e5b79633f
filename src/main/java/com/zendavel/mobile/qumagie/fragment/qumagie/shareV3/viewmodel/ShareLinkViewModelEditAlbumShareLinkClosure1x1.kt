/*
 * Applies edited share-link settings to an existing album. Name, expiration, optional password and
 * upload requests are all started in the caller's scope before any is awaited. Each is then
 * awaited in turn, and only the upload result is returned.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.viewmodel

import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagieV2.model.share.ShareLinkSettings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class ShareLinkViewModelEditAlbumShareLinkClosure1x1(
    private val model: ShareLinkViewModel,
    private val shareLinkSettings: ShareLinkSettings
) : suspend (CoroutineScope) -> Generic? {

    override suspend fun invoke(scope: CoroutineScope): Generic? {

        // albumItem must be non-null here. If it is null, a NullPointerException is thrown before
        // any request starts.
        val albumId = shareLinkSettings.albumItem!!.iPhotoAlbumId

        val setAlbumNameDeferred = model.setAlbumName(
            albumId,
            shareLinkSettings.albumName
        )

        // Wrapping this call in async lets it run alongside the other requests instead of holding
        // up the ones after it.
        val shareAlbumExpirationDeferred = scope.async {
            model.setShareAlbumExpiration(shareLinkSettings.albumItem!!, shareLinkSettings.period)
        }

        // When password is null, no password request is made. setPasswordDeferred then stays null,
        // and the safe-call await below skips it.
        val setPasswordDeferred = shareLinkSettings.password?.let {
            scope.async {
                model.setShareAlbumPassword(shareLinkSettings.albumItem!!, it)
            }
        }

        val setAlbumUpDeferred = model.setAlbumUpload(
            shareLinkSettings.albumItem!!.iPhotoAlbumId,
            shareLinkSettings.toggleUpload,
            shareLinkSettings.uploadDestinationPath,
            shareLinkSettings.uploadMaxFileSize,
            shareLinkSettings.uploadQuota
        )

        // Awaiting every deferred means a failure in any request leaves invoke, even though only
        // setAlbumUpload's value is returned.
        setAlbumNameDeferred.await()
        shareAlbumExpirationDeferred.await()
        setPasswordDeferred?.await()
        return setAlbumUpDeferred.await()
    }
}
