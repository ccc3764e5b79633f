/*
 * Fetches pages of people albums from the server through the view model and stores them in the
 * local database through PeopleAlbumDao. Paging calls load at each boundary, and the mutable page
 * counter shared across those calls picks the server page. Refresh resets the counter and append
 * advances it. Each saved row is stamped with the selected session's server id and local IP list,
 * and a refresh first clears that server's rows.
 */
package com.zendavel.mobile.qumagieV2.data.album.peoplealbum

import android.util.Log
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem
import com.zendavel.mobile.qumagieV2.repository.album.peoplealbum.PeopleAlbumDao
import com.zendavel.mobile.qumagieV2.viewmodel.album.peoplealbum.QuMagiePeopleViewModelV3
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class PeopleAlbumRemoteMediator (
    val database: QuMagieDatabase,
    val peopleViewModelV3: QuMagiePeopleViewModelV3
    ) : RemoteMediator<Int,PeopleItem>(){
    lateinit var uid:String
    val TAG="PeopleAlbumRemoteMediator"
    /**
     * Refresh sets this to 0, so the first fetch after launch requests page 0, not 1.
     */
    var page=1
    val peopleAlbumDao = database.peopleAlbumDao()
    /**
     * Forces a refresh on every pager start, so cached rows for the server are replaced starting
     * from page 0.
     */
    override suspend fun initialize(): InitializeAction {
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }
    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, PeopleItem>
    ): MediatorResult {
        try {
            var getPeopleAsync:List<PeopleDataList>  = arrayListOf()
            val loadKey=when(loadType){
                LoadType.REFRESH -> {
                    Log.e(TAG, "refresh")
                    page=0
                }

                LoadType.PREPEND -> {
                    Log.e(TAG, "PREPEND")
                    // Only forward paging is done, so the start is always reported as reached.
                    return MediatorResult.Success(true)
                }

                LoadType.APPEND -> {
                    val lastitem = state.lastItemOrNull()
                    Log.e(TAG, "append last index= "+lastitem?.albumTitle)
                    if(lastitem == null){
                        return MediatorResult.Success(false)
                    }else{
                        // After a refresh on page 0, successive appends request pages 1, 2 and so
                        // on.
                        page++
                    }
                }
            }
            Log.e(TAG, "page= "+page)
            // Collect suspends until the flow completes. Only emissions with status "0" replace
            // the list; otherwise it stays empty.
            peopleViewModelV3.getPeopleAlbums(page,Constants.ALBUMAPI_MAX_COUNT.toString()).collect{
                if(it.status.equals("0")){
                    getPeopleAsync = it.dataList
                }
            }

            withContext(Dispatchers.IO) {
                Log.d(TAG, "save db");
                uid = CommonResource.getSelectedSession().server.uniqueID
                if (loadType == LoadType.REFRESH) {
                    // Clearing runs in the same IO block just before the insert, so stale rows
                    // from this server are gone before page 0 lands.
                    peopleAlbumDao.clearAll(uid)
                }
                // Comma-separated list of the server's local IPs
                var ip = ""
                // With two local IPs this builds "first,second," with a trailing comma.
                CommonResource.getSelectedSession().server.localIP?.map {
                    ip += it.value + ","
                }
                val start = System.currentTimeMillis();
                val peopleItems = arrayListOf<PeopleItem>()
                for (i in 0.. getPeopleAsync.count()-1) {
                    getPeopleAsync[i].peopleItem.nasUniqueId=uid
                    getPeopleAsync[i].peopleItem.nasIP=ip
                    peopleItems.add(getPeopleAsync[i].peopleItem)
                }
                peopleAlbumDao.insertPeople(peopleItems)
                val stop= System.currentTimeMillis();
                Log.d(TAG, "save db time= "+(stop - start));
            }
            // An empty page, including one whose status was not "0", ends pagination.
            return MediatorResult.Success(getPeopleAsync.isEmpty())
        }catch (e:Exception){
            // If an append of page 2 fails, page drops back to 1, so the retry increments it to 2
            // again.
            DebugLog.log(""+e)
            // The failed page is requested again on retry.
            if(loadType == LoadType.APPEND) page--
            return MediatorResult.Error(e)
        }

    }
}
