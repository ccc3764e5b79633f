/*
 * Fetches shared albums page by page from ShareAlbumViewModelV3 and writes them to the
 * ShareAlbumDao table for the selected server. RemoteMediator drives load() for each paging edge.
 * A refresh restarts at page 1 and replaces the stored rows and cover tokens. An append requests
 * the next page. A prepend never fetches. The page counter is mutable state that persists between
 * load() calls.
 */
package com.zendavel.mobile.qumagieV2.data.share

import android.util.Log
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.ThumbnailTokenStore
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.network.model.albums.ShareAlbumDataList
import com.zendavel.mobile.qumagie.network.model.albums.ShareAlbumItem
import com.zendavel.mobile.qumagieV2.repository.share.ShareAlbumDao
import com.zendavel.mobile.qumagieV2.viewmodel.share.ShareAlbumViewModelV3
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class ShareAlbumRemoteMediator(
    val database: QuMagieDatabase,
    val shareAlbumViewModelV3: ShareAlbumViewModelV3
) : RemoteMediator<Int, ShareAlbumItem>() {

    val TAG = "ShareAlbumRemoteMediator"
    /**
     * page is mediator state: REFRESH resets it to 1 and each successful APPEND moves it forward by one.
     */
    var page = 1
    val shareAlbumDao: ShareAlbumDao = database.shareAlbumDao()
    /**
     * This is assigned inside load() on the IO dispatcher; reading it before the first load throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uid:String

    /**
     * This makes paging run a REFRESH load at startup, so rows already in the database get
     * replaced instead of being shown as they are.
     */
    override suspend fun initialize(): InitializeAction {
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, ShareAlbumItem>
    ): MediatorResult {
        // This records whether this call incremented page, so the catch block can undo it. For
        // example, page goes from 3 to 4 and the fetch fails, so page returns to 3 and the retried
        // append asks for page 4 again.
        var pageAdvanced = false
        try {
            when (loadType) {
                LoadType.REFRESH -> {
                    Log.d(TAG, "refresh")
                    page = 1
                }

                LoadType.PREPEND -> {
                    Log.d(TAG, "PREPEND")
                    // Reporting the end here means rows are only ever added after the existing
                    // list.
                    return MediatorResult.Success(true)
                }

                LoadType.APPEND -> {
                    val lastItem = state.lastItemOrNull()
                    Log.d(TAG, "append last index= " + lastItem?.cAlbumTitle)
                    // With nothing loaded yet, the append stops without a fetch and without
                    // marking the end.
                    if (lastItem == null) {
                        return MediatorResult.Success(false)
                    }
                    page += 1
                    pageAdvanced = true
                }
            }
            var albumItem :List<ShareAlbumDataList> = ArrayList()
            Log.d(TAG,"page= $page")
            // The page number and the page size ALBUMAPI_MAX_COUNT are both passed as strings.
            val result = shareAlbumViewModelV3.getShareAlbum(page.toString(), Constants.ALBUMAPI_MAX_COUNT.toString())

            // collect suspends until the flow completes. Only emissions with status 0 replace
            // albumItem, so a non-zero status leaves the list empty, and the page then counts as
            // the end of pagination.
            result.collect { data ->
               if (data.status == "0".toInt()) {
                   albumItem = data.dataList
               }
            }

            withContext(Dispatchers.IO) {
                uid = CommonResource.getSelectedSession().server.uniqueID
                // Clearing happens after the fetch has finished, so a fetch that throws leaves the
                // old rows and tokens in place.
                if (loadType == LoadType.REFRESH) {
                    ThumbnailTokenStore.clearShareAlbumCoverTokens()
                    shareAlbumDao.clearAll(uid)
                }
                // Every local IP value is followed by a comma, so two addresses a and b give
                // "a,b,".
                var nasIPAddress = ""
                CommonResource.getSelectedSession().server.localIP?.let { item->
                    item.forEach { ip ->
                        nasIPAddress +=ip.value+","
                    }
                }

                // The lambda never returns null, so every item is kept. Each entity is changed in
                // place to carry the server uid and IP string, and its cover token is cached under
                // its album cover key.
                fun List<ShareAlbumDataList>.toShareAlbumEntityList(): List<ShareAlbumItem> =
                    mapNotNull {
                        val entity = it.mShareAlbumItem
                        ThumbnailTokenStore.putShareAlbumCoverToken(entity.iAlbumCover, entity.coverToken)
                        entity.setNasUniqueId(uid)
                        entity.setNasIP(nasIPAddress)
                        entity
                    }
                val shareAlbumItem = albumItem.toShareAlbumEntityList()
                shareAlbumDao.insertAlbumList(ArrayList(shareAlbumItem))
            }
            // An empty page, from either an empty result or a non-zero status, tells paging to
            // stop appending.
            return MediatorResult.Success(endOfPaginationReached = albumItem.isEmpty())
        } catch (error: Exception) {
            DebugLog.log(error.toString())
            if (pageAdvanced) page -= 1
            return MediatorResult.Error(error)
        }
    }
}
