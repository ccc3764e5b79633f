/*
 * Feeds a paged list of place albums. Each load fetches one page of place items through the view
 * model, tags them with the selected server's unique id and local IPs, and inserts them through
 * PlaceAlbumDao. A refresh resets the page counter and clears that server's rows first, an append
 * advances the counter, and a prepend ends at once. The page counter is mutable state shared
 * across load calls and is rolled back when an append fails.
 */
package com.zendavel.mobile.qumagieV2.data.album.placealbum

import android.util.Log
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.network.model.albums.place.PlaceAlbumDataList
import com.zendavel.mobile.qumagie.network.model.albums.place.PlaceItem
import com.zendavel.mobile.qumagieV2.repository.album.placealbum.PlaceAlbumDao
import com.zendavel.mobile.qumagieV2.viewmodel.album.placealbum.PlaceAlbumViewModelV3
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class PlaceAlbumRemoteMediator(val database: QuMagieDatabase, val placeAlbumViewModelV3: PlaceAlbumViewModelV3) : RemoteMediator<Int, PlaceItem>() {
    val TAG = "PlaceAlbumRemoteMediator"
    lateinit var uid: String
    val placeAlbumDao: PlaceAlbumDao = database.placeAlbumDao()

    override suspend fun initialize(): InitializeAction {
        // A refresh runs at every start, so the rows cached for the server are replaced before
        // paging begins.
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    /**
     * This is the zero-based page index sent to the server. It is kept between load calls instead
     * of being read from PagingState.
     */
    var page = 0
    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, PlaceItem>
    ): MediatorResult {
        // This value is saved so that a failed append can restore page and request the same page
        // again.
        val startPage = page
        try {
            when (loadType) {
                LoadType.REFRESH -> {
                    Log.e(TAG, "refresh")
                    page = 0
                }
                LoadType.PREPEND -> {
                    Log.e(TAG, "PREPEND")
                    return MediatorResult.Success(true)
                }
                LoadType.APPEND -> {
                    val pageKeyData =
                    state.lastItemOrNull()
                    Log.e(TAG, "append last index= " + pageKeyData?.cAlbumTitle)
                    // With no loaded item the result is Success(false), which means the end has
                    // not been reached. After page 0 has loaded, an append requests page 1.
                    page = if (pageKeyData == null) {
                        return MediatorResult.Success(false)
                    } else {
                        page + 1
                    }

                }
            }
            var albumItem :List<PlaceAlbumDataList> = ArrayList()
            Log.d(TAG,"page= "+page)
            // The collect call suspends until the flow completes. Only a status of "0" replaces
            // albumItem; any other status leaves it empty.
            placeAlbumViewModelV3.getPlaceAlbum(
                page.toString(),
                Constants.ALBUMAPI_MAX_COUNT.toString()
            )
                .collect { result ->
                    if (result.status == "0")
                        albumItem = result.dataList
                }


            withContext(Dispatchers.IO) {
                uid = CommonResource.getSelectedSession().server.uniqueID
                if (loadType == LoadType.REFRESH) {
                    // Only this server's rows are cleared, and this happens before the insert
                    // below in the same IO block.
                    placeAlbumDao.clearAll(uid)
                }
                // Comma-separated list of the server's local IPs
                var ipString = ""
                val ipMap: Map<String, String>? = CommonResource.getSelectedSession().server.localIP
                if (ipMap != null) {
                    for ((_, value) in ipMap) {
                        // Each value gets a trailing comma, so the IPs x and y give "x,y,".
                        ipString += "$value,"
                    }
                }
                val items = ArrayList<PlaceItem>()
                for (data in albumItem) {
                    data.placeItem.nasUniqueId = uid
                    data.placeItem.nasIP = ipString
                    items.add(data.placeItem)
                }
                placeAlbumDao.insertAlbumList(items)
            }
            // An empty page ends pagination, including one left empty by a non-"0" status.
            return MediatorResult.Success(albumItem.isEmpty())
        } catch (e: Exception) {
            DebugLog.log(e.toString())
            if (loadType == LoadType.APPEND) page = startPage
            return MediatorResult.Error(e)
        }
    }
}
