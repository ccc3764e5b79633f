/*
 * Suspend function object that deletes the cached media list for one album. The cache entry is
 * keyed by NAS uid, album type, album id, sort option and sort order.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil

import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoViewModelV2DeleteMediaListDBClosure2(
    private val nasUid: String,
    private val albumType: String,
    private val albumId: String,
    private val sortOption: String,
    private val sortOrder: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // All five constructor values are passed through unchanged, and the coroutine scope
        // argument is ignored.
        QuMagieCacheUtil.deleteMediaListByAlbum(nasUid, albumType, albumId, sortOption, sortOrder)
    }
}
