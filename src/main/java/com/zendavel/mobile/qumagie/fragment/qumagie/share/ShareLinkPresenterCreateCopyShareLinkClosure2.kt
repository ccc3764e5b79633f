/*
 * Runs the copy-link flow inside a coroutine. For an album that is not yet shared, it starts the
 * expiration, type and password setup as children of the given scope, waits for all three, then
 * fetches the link only if the presenter reports cloud links as available. Every path ends by
 * asking the presenter to build the share link for the album's iPhotoAlbumId.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share

import com.zendavel.mobile.qumagie.fragment.qumagie.share.model.AppInfo
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class ShareLinkPresenterCreateCopyShareLinkClosure2(
    private val shared: Boolean,
    private val presenter: ShareLinkPresenter,
    private val albumItem: MyAlbumItem,
    private val appInfo: AppInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An album that is already shared skips all setup and goes straight to createShareLink.
        if (!shared) {
            val deferredSetExpire = scope.async(
                block = ShareLinkPresenterCreateCopyShareLinkDeferredSetExpireClosure2x1(presenter, albumItem)
            )
            val deferredSetType = scope.async(
                block = ShareLinkPresenterCreateCopyShareLinkDeferredSetTypeClosure2x1(presenter, albumItem)
            )
            val deferredSetPassword = scope.async(
                block = ShareLinkPresenterCreateCopyShareLinkDeferredSetPasswordClosure2x1(presenter, albumItem)
            )
            // Settings run concurrently but are awaited one after another
            deferredSetExpire.await()
            deferredSetType.await()
            deferredSetPassword.await()
            val cloudLinkAvailable = presenter.isCloudlinkAvailable()
            // This step starts only after all three settings have completed.
            if (cloudLinkAvailable) {
                scope.async(
                    block = ShareLinkPresenterCreateCopyShareLinkDeferredGetLinkClosure2x1(presenter, albumItem)
                ).await()
            }
        }
        // The flag is true only when no target app package is set, for example when appPackageName
        // is "".
        val packageNameEmpty = appInfo.appPackageName.isEmpty()
        presenter.createShareLink(albumItem.iPhotoAlbumId, appInfo, packageNameEmpty)
    }
}
