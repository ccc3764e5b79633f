/*
 * Loads the page of media entries that contains mediaPosition, using a page size of
 * Constants.PHOTOAPI_MAX_COUNT. Album type 8 reads cached UIDs under a fixed getInfo paging key.
 * Types 21, 23 and 25 slice mediaDataList in memory. Every other type uses the grid API URL as the
 * cache key. Cached UIDs are resolved to entries through QuMagieCacheUtil.loadMedias.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.model.photo.BaseMediaData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlin.math.min

suspend fun QuMagiePhotoViewModelV2.loadMediaEntryList(
    mediaPosition: Int,
    mediaDataList: ArrayList<BaseMediaData>
): ArrayList<QCL_MediaEntry> {
    // Pages are 1-based. If PHOTOAPI_MAX_COUNT were 100, position 250 would give page 3.
    val page = mediaPosition / Constants.PHOTOAPI_MAX_COUNT + 1
    val mediaEntryList = ArrayList<QCL_MediaEntry>()
    val mediaUidList = if (mAlbumType == 8) {
        val pagingAPI = "/photo.php?a=getInfo&p=$page"
        val uniqueId = CommonResource.getSelectedSession().server.uniqueID
        QuMagieCacheUtil.getMediaUidList(uniqueId, pagingAPI)
    } else if (mAlbumType == 21 || mAlbumType == 23 || mAlbumType == 25) {
        val fromIndex: Int = (page - 1) * Constants.PHOTOAPI_MAX_COUNT
        val toIndex: Int = min((page - 1) * Constants.PHOTOAPI_MAX_COUNT + Constants.PHOTOAPI_MAX_COUNT, mediaDataList.size)
        // subList is a view into mediaDataList, and fromIndex must not exceed its size. On the
        // last page, toIndex is clamped to the list size.
        val subList: MutableList<BaseMediaData> = mediaDataList.subList(fromIndex, toIndex)
        // Items that are not SimpleMediaData are dropped, so this page may hold fewer entries than
        // the slice.
        mediaEntryList.addAll(subList.mapNotNull { data ->
            if (data is SimpleMediaData) data.convertToMediaEntry(data) else null
        })
        return mediaEntryList
    } else {
        val sortVerify = GetAlbumAPI.getMediaTypeGridUrl(
            page.toString(),
            Constants.PHOTOAPI_MAX_COUNT.toString(),
            mSortOrder,
            mSortOption,
            mAlbumType,
            GetAlbumAPI.getMediaTypeStringFromInt(mAlbumType),
            mAlbumId
        )
        val uniqueId = CommonResource.getSelectedSession().server.uniqueID
        QuMagieCacheUtil.getMediaUidList(uniqueId, sortVerify)
    }
    // No cached UID list means an empty result.
    if (mediaUidList == null) return mediaEntryList

    val mediaMap = QuMagieCacheUtil.loadMedias(mediaUidList)
    for (mediaUid in mediaUidList) {
        val media = mediaMap?.get(mediaUid)
        // A UID missing from the map still adds a blank entry, so positions stay aligned with
        // mediaUidList.
        val entry = media?.mediaEntry ?: QCL_MediaEntry()
        mediaEntryList.add(entry)
    }
    return mediaEntryList
}
