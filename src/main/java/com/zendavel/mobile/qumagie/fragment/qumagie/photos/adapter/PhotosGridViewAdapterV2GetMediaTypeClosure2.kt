/*
 * Coroutine body that returns the stored media type for the item at one position, read from the
 * media database's background-thread instance.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter

import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class PhotosGridViewAdapterV2GetMediaTypeClosure2(
    private val adapter: PhotosGridViewAdapterV2,
    private val position: Int
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? {
        return try {
            QuMagieDatabase.getBackgroundThreadInstance(adapter.mContext).mediaDao().loadMedia(adapter.mSimpleData[position].id)?.mediaType
        } catch (e: Exception) {
            DebugLog.log(e)
            // A missing record or any exception, such as an out-of-range position, yields null,
            // which makes range selection skip that position.
            null
        }
    }
}
