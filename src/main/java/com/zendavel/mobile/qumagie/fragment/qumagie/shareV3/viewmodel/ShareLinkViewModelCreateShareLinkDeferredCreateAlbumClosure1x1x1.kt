/*
 * Wraps creating a shared album from the settings' name and period as a suspend step that returns
 * the String from createSharedAlbum.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.viewmodel

import com.zendavel.mobile.qumagieV2.model.share.ShareLinkSettings
import kotlinx.coroutines.CoroutineScope

internal class ShareLinkViewModelCreateShareLinkDeferredCreateAlbumClosure1x1x1(
    private val model: ShareLinkViewModel,
    private val shareLinkSettings: ShareLinkSettings
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        // A null password is passed on as an empty string rather than null.
        return model.createSharedAlbum(
            shareLinkSettings.albumName,
            shareLinkSettings.period,
            shareLinkSettings.password ?: ""
        )
    }
}
