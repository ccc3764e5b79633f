/*
 * Suspend function object that, when invoked, asks the view model's revokeUserPermission to take
 * read permission on one album away from the users in idNameList.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumViewModelApplyMyAlbumSettingsClosure2x5(
    private val model: MyAlbumViewModel,
    private val albumId: String,
    private val idNameList: List<String>
) : suspend (CoroutineScope) -> Generic? {
    override suspend fun invoke(scope: CoroutineScope): Generic? {
        // The permission is fixed to MyAlbumItem.PERMISSION_READ rather than captured, so this
        // object cannot revoke any other level.
        return model.revokeUserPermission(albumId, idNameList, MyAlbumItem.PERMISSION_READ)
    }
}
