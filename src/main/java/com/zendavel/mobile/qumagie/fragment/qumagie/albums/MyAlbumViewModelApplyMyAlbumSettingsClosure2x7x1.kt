/*
 * Suspend function object that, when invoked, asks the view model's grantGroupPermission to give
 * the groups named in idNameList the captured permission on one album, returning its result.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.model.Generic
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumViewModelApplyMyAlbumSettingsClosure2x7x1(
    private val model: MyAlbumViewModel,
    private val albumId: String,
    private val idNameList: List<String>,
    private val permission: String
) : suspend (CoroutineScope) -> Generic? {
    override suspend fun invoke(scope: CoroutineScope): Generic? {
        // The scope argument is ignored; only the captured fields are used.
        return model.grantGroupPermission(albumId, idNameList, permission)
    }
}
