/*
 * Routes a numeric album type code to the matching album, search or timeline call, and caches
 * fetched pages locally. getPhotoListByAlbumType starts the request for one page and delivers the
 * result through the given RequestFuture. Once a page of entries is in hand,
 * updateMediaListTableByAlbum stores their ordered uids and updateMediaTableByAlbum stores the
 * entries themselves, both tagged with the selected server's id. getTimelineUrlByAlbumType builds
 * timeline paths for the same codes.
 */
package com.zendavel.mobile.qumagieV2.util

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI
import com.zendavel.mobile.qumagie.network.api.GetTimelineAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

object PhotoListUtil {
    /**
     * Nothing is returned; the response arrives through future. mSearchKeyword is read only by
     * codes 21 and 25, conditionSearchParamsMap only by 23, fromAISearch only by 5, 6 and 15, and
     * isLocalImageSearch with mediaID only by 25.
     */
    fun getPhotoListByAlbumType(mAlbumType:Int, mAlbumId:String, page:String, count:String, mSortOrder:String, mSortOption:String,
                                future: RequestFuture<PhotoList>, mSearchKeyword:String = "", conditionSearchParamsMap:HashMap<String, String>? = null,
                                fromAISearch: Boolean = false, isLocalImageSearch: Boolean = false, mediaID: String = "") {
        // mAlbumType is the numeric album type code; unknown codes do nothing
        when(mAlbumType) {
            0 -> GetAlbumAPI.getFaceGrid(mAlbumId, page, count, mSortOption, mSortOrder, future)
            1, 17 -> GetAlbumAPI.getObjectGrid(mAlbumId, page, count, mSortOption, mSortOrder, mAlbumType, future)
            2 -> GetAlbumAPI.getTagsGrid(mAlbumId, page, count, mSortOption, mSortOrder, future)
            3 -> GetAlbumAPI.getLocationsGrid(mAlbumId, page, count, mSortOption, mSortOrder, future)
            5, 6 -> GetAlbumAPI.getMyAlbumGrid(mAlbumId, page, count, mSortOption, mSortOrder, mAlbumType, future, fromAISearch)
            // For codes 7, 11 and 12 the second integer repeats the code itself, the session comes
            // from CommonResource, and mAlbumId is not used.
            7 -> GetAlbumAPI.getMediaTypeGrid(
                CommonResource.getSelectedSession(),
                page,
                count,
                mSortOrder,
                mSortOption,
                7,
                mAlbumType,
                future)
            21 -> GetSearchAPI.getSmartSearchResult(mSortOrder ,mSortOption, mSearchKeyword, page, count, future)
            // A passed map is not copied, so p and c are written into the caller's own map and
            // replace any earlier values there; a null map starts from an empty one.
            23 -> GetSearchAPI.getConditionSearchResult(mSortOrder ,mSortOption, (conditionSearchParamsMap ?: HashMap()).apply {
                set("p",page)
                set("c",count)
            }, future)
            25 -> GetSearchAPI.getImageSearchResult(mSortOrder, mSortOption, mSearchKeyword, page, count, future, isLocalImageSearch, mediaID)
            11 -> GetAlbumAPI.getMediaTypeGrid(CommonResource.getSelectedSession(), page, count, mSortOrder, mSortOption, 11, mAlbumType, future)
            12 -> GetAlbumAPI.getMediaTypeGrid(CommonResource.getSelectedSession(), page, count, mSortOrder, mSortOption, 12, mAlbumType, future)
            13 -> GetAlbumAPI.getRecentlyImportedGrid(page, count, mSortOrder, future)
            14 -> GetAlbumAPI.getFavoriteGrid(page, count, mSortOrder, mSortOption, future)
            15 -> GetAlbumAPI.getMyAlbumGrid(mAlbumId, page, count, mSortOption, mSortOrder, mAlbumType, future, fromAISearch)
            16 -> GetAlbumAPI.getMapLocationsGrid(mAlbumId, page, count, mSortOption, mSortOrder, future)
            18 -> GetAlbumAPI.getRecentViewGrid(page, count, mSortOrder, future)
            19 -> GetAlbumAPI.getMostViewGrid(page, count, mSortOrder, future)
        }
    }

    /**
     * Stores one page's order as the entry uids joined by commas, so uids 7, 9 and 4 become 7,9,4.
     * An empty list stores an empty string, and a null album id is stored as an empty string.
     */
    suspend fun updateMediaListTableByAlbum(entryList:List<QCL_MediaEntry>, mAlbumType:Int, mAlbumId: String?, page: String, mSortOrder: String, mSortOption: String, mediaTypeGridUrl:String) {
        val mediaMetaList = arrayListOf<Any?>().apply {
            entryList.forEach { this.add(it.uid) }
        }
        QuMagieCacheUtil.insertOrUpdateMediaListDB(
             CommonResource.getSelectedSession().server.uniqueID,
             mAlbumType.toString(),
             mAlbumId ?: "",
             page,
             mSortOrder,
             mSortOption,
             "",
             mediaTypeGridUrl,
            mediaMetaList.joinToString(",")
        )
    }

    suspend fun updateMediaTableByAlbum(mediaTypeGridUrl: String, entryList: List<QCL_MediaEntry>, mAlbumId: String) {
        getTimelineUrlByAlbumType(mAlbumId)
        val mediaEntryList = arrayListOf<Media>()
        entryList.forEach {
            // Each Media has both cache key fields cleared and the selected server's id stamped on
            // it, and the whole list is then inserted in one call.
            mediaEntryList.add(Media(it).apply {
                this.timelineCountCacheKeys = ""
                this.listCacheKeys = ""
                this.nasUniqueId = CommonResource.getSelectedSession().server.uniqueID
            })
        }
        QuMagieCacheUtil.insertMediaArray(mediaEntryList)
    }

    /**
     * Album codes pass the sort order, album id and AI flag, while 7, 11, 12 and 14 pass only the
     * type and order. Codes 13, 18 and 19 return fixed paths that ignore mSortOrder. Any other
     * code, including the default -1, gives an empty string.
     */
    fun getTimelineUrlByAlbumType(albumId: String = "", mAlbumType: Int = -1, mSortOrder: String = "desc", fromAISearch: Boolean = false): String {
        return when (mAlbumType) {
            0, 1, 2, 3, 5, 6, 15, 16, 17 -> GetTimelineAPI.getTimelineUrlByAlbumType(
                mAlbumType,
                mSortOrder,
                null,
                albumId,
                fromAISearch
            )
            7, 11, 12, 14 -> GetTimelineAPI.getTimelineUrlByAlbumType(
                mAlbumType,
                mSortOrder
            )
            13 -> "/list.php?t=timeline-import&h=3&a=-2&p=1&s=dbtime"
            18 -> "/list.php?t=timeline&show_stack=false&s=recent_view&recent_view=30"
            19 -> "/list.php?t=timeline&show_stack=false&s=most_view&most_view=0"
            else -> ""
        }
    }
}
