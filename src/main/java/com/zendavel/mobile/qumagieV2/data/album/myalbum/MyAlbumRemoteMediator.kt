/*
 * Backs a paged album list with a local table, loading pages of the user's albums from the server
 * into the DAO as the list needs them. The paging library calls load for each load type: REFRESH
 * resets the page counter, APPEND advances it, and PREPEND never fetches. Each load collects the
 * view model's sorted album flow. Then, on the IO dispatcher, it stamps each item with the
 * selected server's id and local IPs, records its cover token and inserts the batch. The mutable
 * page field is the state shared between calls and must match the pages already stored.
 */
package com.zendavel.mobile.qumagieV2.data.album.myalbum

import android.util.Log
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.ThumbnailTokenStore
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumDataList
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagieV2.repository.album.myalbum.MyAlbumDao
import com.zendavel.mobile.qumagieV2.viewmodel.album.myalbum.MyAlbumViewModelV3
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@ExperimentalPagingApi
class MyAlbumRemoteMediator(
    val database: QuMagieDatabase,
    val myAlbumViewModelV3: MyAlbumViewModelV3
    ) : RemoteMediator<Int, MyAlbumItem>() {

    val TAG: String = "MyAlbumRemoteMediator"
    lateinit var uid: String
    /**
     * Server page number of the last page requested, counted from 1 and reset to 1 by REFRESH.
     */
    var page: Int = 1
    val myAlbumDao: MyAlbumDao = database.myAlbumDao()

    /**
     * Starts a refresh as soon as paging starts, so cached rows are replaced by page 1 before any
     * append.
     */
    override suspend fun initialize(): InitializeAction  = InitializeAction.LAUNCH_INITIAL_REFRESH

    override suspend fun load(loadType: LoadType, state: PagingState<Int, MyAlbumItem>): MediatorResult {
        try {
            when(loadType){
                LoadType.REFRESH -> {
                    Log.e(TAG, "refresh")
                    page = 1
                }

                LoadType.PREPEND -> {
                    Log.e(TAG, "PREPEND")
                    // The list only grows downward, so its start is reported as already reached.
                    return MediatorResult.Success(
                        endOfPaginationReached = true
                    )
                }

                LoadType.APPEND -> {
                    val lastItem = state.lastItemOrNull()
                    Log.d(TAG, "append last index= ${lastItem?.cAlbumTitle}")
                    // With no item loaded there is nothing to append after, so the call succeeds
                    // without fetching and keeps pagination open.
                    if (lastItem == null){
                        return MediatorResult.Success(
                            endOfPaginationReached = false
                        )
                    } else {
                        page += 1
                    }
                }
            }

            // Stays empty unless an emission has status 0, and a later matching emission replaces
            // an earlier one.
            var albumDataList: MutableList<MyAlbumDataList> = mutableListOf()

            Log.d(TAG, "page= ${page}")
            myAlbumViewModelV3.getMyAlbumWithSorting(
                page.toString(),
                Constants.ALBUMAPI_MAX_COUNT.toString()
            ).collect {
                if (it.status == "0".toInt()) {
                    albumDataList = it.dataList
                }
            }

            withContext(Dispatchers.IO) {
                uid = CommonResource.getSelectedSession().server.uniqueID

                // Rows are cleared only on refresh, only for the current server, and only after
                // the fetch, so a fetch that throws leaves the old rows in place.
                if (loadType == LoadType.REFRESH) {
                    ThumbnailTokenStore.clearMyAlbumCoverTokens()
                    myAlbumDao.clearAll(uid)
                }

                // Comma-separated list of the NAS local IPs
                var nasIP = ""
                // Joins the map values with a trailing comma; for example, values A and B give
                // "A,B,".
                CommonResource.getSelectedSession().server.localIP?.let {
                    for (map in it) {
                        nasIP += "${map.value},"
                    }
                }

                val albumList: MutableList<MyAlbumItem> = mutableListOf()
                albumDataList.forEach { albumItem ->
                    ThumbnailTokenStore.putMyAlbumCoverToken(
                        albumItem.mMyAlbumItem.iAlbumCover,
                        albumItem.mMyAlbumItem.coverToken
                    )
                    albumItem.mMyAlbumItem.nasUniqueId = uid
                    albumItem.mMyAlbumItem.nasIP = nasIP

                    albumList.add(albumItem.mMyAlbumItem)
                }
                myAlbumDao.insertAlbumList(ArrayList(albumList))
            }
            // An empty page, including one whose response had no status 0, marks the end of
            // pagination.
            return MediatorResult.Success(endOfPaginationReached = albumDataList.isEmpty())

        } catch (e: Exception) {
            DebugLog.log(e.toString())
            // Any exception from the fetch or the database is passed to paging as an error result.
            // The failed page is requested again on retry.
            if (loadType == LoadType.APPEND) page -= 1
            return MediatorResult.Error(e)
        }
    }
}
