/*
 * Fetches thing albums page by page through the view model and caches them in the local database
 * for Paging. A refresh resets the page counter and clears the cached rows for the selected server
 * before inserting, an append moves to the next page, and a prepend ends at once. The page counter
 * is shared state across loads and is rolled back when an append fails. Pagination ends when a
 * fetch yields no items.
 */
package com.zendavel.mobile.qumagieV2.data.album.thingalbum

import android.util.Log
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsDataList
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsItem
import com.zendavel.mobile.qumagieV2.viewmodel.album.thingalbum.ThingAlbumViewModelV3
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class ThingAlbumRemoteMediator(
    val database: QuMagieDatabase,
    val thingAlbumViewModelV3: ThingAlbumViewModelV3
) : RemoteMediator<Int, ThingsItem>() {
    val TAG = "ThingAlbumRemoteMediator"

    val thingAlbumDao = database.thingAlbumDao()

    /**
     * Zero-based page index sent to the API; reset on REFRESH and incremented on each APPEND.
     */
    var page = 0
    /**
     * Assigned inside load before any DAO call, so reading it before the first load throws.
     */
    lateinit var uid : String

    override suspend fun initialize(): InitializeAction {
        // Makes Paging refresh on start, so page 0 is fetched and stale rows for this server are
        // cleared.
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, ThingsItem>
    ): MediatorResult {
        return try {

            when (loadType) {
                LoadType.REFRESH -> {
                    Log.e(TAG,"refresh")
                    page = 0
                }

                LoadType.APPEND -> {
                    val lastItem = state.lastItemOrNull()
                    Log.e(TAG,"append last index= ${lastItem?.cAlbumTitle}")
                    // With no loaded item yet, the refresh has not delivered, so the mediator
                    // reports more data and leaves the page unchanged.
                    if (lastItem == null) {
                        return MediatorResult.Success(
                            endOfPaginationReached = false
                        )
                    }
                    page += 1
                }
                LoadType.PREPEND -> {
                    Log.e(TAG,"PREPEND")
                    return MediatorResult.Success(
                        endOfPaginationReached = true
                    )
                }
            }

            var albumItem : List<ThingsDataList> = arrayListOf()
            Log.d(TAG, "page= $page")

            // Collects the whole flow; only responses with status "0" replace the list, so any
            // other status leaves it empty and ends pagination.
            thingAlbumViewModelV3.getThingsAlbum(page.toString(), Constants.ALBUMAPI_MAX_COUNT.toString())
                .collect {
                    if(it.status == "0") {
                        albumItem = it.dataList
                    }
                }


            withContext(Dispatchers.IO) {
                uid = CommonResource.getSelectedSession().server.uniqueID
                if(loadType == LoadType.REFRESH) {
                    // Clears only the rows for this server's uid, leaving rows stored under other
                    // ids untouched.
                    thingAlbumDao.clearAll(uid)
                }
                // Comma-separated local IPs of the selected server
                var localIp = ""
                CommonResource.getSelectedSession().server.localIP?.forEach { ip ->
                    localIp+=ip.value+","
                }
                // Tags each item with the server id and the joined IPs, so two IPs x and y give
                // "x,y," with a trailing comma.
                val albumList = albumItem.map {
                    it.thingsItem.nasUniqueId = uid
                    it.thingsItem.nasIP = localIp
                    it.thingsItem
                }
                thingAlbumDao.insertAlbumList(ArrayList(albumList))
            }


            // An empty page, including one whose response was rejected, ends appending.
            MediatorResult.Success(
                endOfPaginationReached = albumItem.isEmpty()
            )
        } catch (e: Exception) {
            DebugLog.log(e.toString())
            // The failed page is requested again on retry.
            if (loadType == LoadType.APPEND) page -= 1
            MediatorResult.Error(e)
        }
    }
}
