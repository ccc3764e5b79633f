/*
 * Loads the device's album list as a suspend block, reading albums through the helper with the
 * context held by the given SimpleAlbumContent.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album

import com.lanmetro.base.wrapper.utility.QBW_DeviceAlbumHelper
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem
import kotlinx.coroutines.CoroutineScope

internal class SelectAlbumsFragmentSimpleAlbumContentRefreshAllAlbumAlbumListClosure1x1(
    private val content: SelectAlbumsFragment.SimpleAlbumContent,
) : suspend (CoroutineScope) -> List<QCL_DeviceAlbumItem> {
    override suspend fun invoke(scope: CoroutineScope): List<QCL_DeviceAlbumItem>
    {
        val tempAlbumList = QBW_DeviceAlbumHelper.getAlbumListFromDevice(content.ctx)
        // toList returns a new list, so the caller gets its own snapshot of the albums found.
        return tempAlbumList.toList()
    }
}
