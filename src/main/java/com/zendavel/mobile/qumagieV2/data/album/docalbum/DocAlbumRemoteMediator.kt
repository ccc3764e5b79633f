/*
 * Pages doc albums from the server into the local database, where the paged list reads them from.
 * Paging calls load(), which maps the load type onto the shared page counter, collects one page
 * from the view model's getDocAlbum flow, and writes its items to the DAO on the IO dispatcher. A
 * refresh resets the counter to 0 and clears this server's stored albums first. Each append
 * advances the counter by one, and a failed append steps it back.
 */
package com.zendavel.mobile.qumagieV2.data.album.docalbum

import android.util.Log
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.network.model.albums.doc.DocDataList
import com.zendavel.mobile.qumagie.network.model.albums.doc.DocItem
import com.zendavel.mobile.qumagieV2.repository.album.docalbum.DocAlbumDao
import com.zendavel.mobile.qumagieV2.viewmodel.album.docalbum.DocAlbumViewModelV3
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class DocAlbumRemoteMediator(
    val database: QuMagieDatabase,
    val docAlbumViewModelV3: DocAlbumViewModelV3
) : RemoteMediator<Int, DocItem>() {
    val TAG = "DocAlbumRemoteMediator"
    var page = 0
    val docAlbumDao = database.docAlbumDao()
    lateinit var uid: String
    /**
     * Requests a full refresh on every start, so the stored rows for this server are cleared and
     * reloaded from page 0.
     */
    override suspend fun initialize(): InitializeAction {
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, DocItem>
    ): MediatorResult {
        try {
            when (loadType) {
                LoadType.REFRESH -> {
                    Log.d(TAG, "refresh")
                    page = 0
                }
                LoadType.PREPEND -> {
                    Log.d(TAG, "PREPEND")
                    // Pages only grow from page 0 forward, so there is never anything to prepend.
                    return MediatorResult.Success(
                        endOfPaginationReached = true
                    )
                }
                LoadType.APPEND -> {
                    val last = state.lastItemOrNull()
                    Log.d(TAG, "append last index= ${last?.cAlbumTitle}")
                    if (last == null) {
                        // Nothing is shown yet, so no page is fetched, but paging stays open for
                        // later appends.
                        return MediatorResult.Success(endOfPaginationReached = false)
                    } else {
                        page++
                    }
                }
            }

            var albumItem = mutableListOf<DocDataList>()
            Log.d(TAG, "page= ${page}")
            docAlbumViewModelV3.getDocAlbum(
                page.toString(),
                Constants.ALBUMAPI_MAX_COUNT.toString()
            ).collect {
                // A page is taken only from emissions with status "0", and a later one of these
                // overwrites an earlier one; otherwise the list stays empty and the return below
                // ends pagination.
                if (it.status == "0")
                    albumItem = it.getDataList()
            }

            withContext(Dispatchers.IO) {
                uid = CommonResource.getSelectedSession().server.uniqueID
                if (loadType == LoadType.REFRESH)
                    // Clearing runs in the same block as the insert, so old rows are replaced by
                    // page 0.
                    docAlbumDao.clearAll(uid)
                // Comma-separated list of the server's local IPs, stored with each album
                var ip: String = ""
                CommonResource.getSelectedSession().server.localIP?.let {
                    for (item in it) {
                        // Leaves a trailing comma: values "x" and "y" give "x,y,".
                        ip += "${item.value},"
                    }
                }
                val items = mutableListOf<DocItem>()
                albumItem.forEach {
                    it.docItem.nasUniqueId = uid
                    it.docItem.nasIP = ip
                    items += it.docItem
                }
                docAlbumDao.insertAlbumList(ArrayList(items))

            }
            // An empty page means the server has no more albums.
            return MediatorResult.Success(endOfPaginationReached = albumItem.isEmpty())

        } catch (e: Exception) {
            DebugLog.log(e.toString())
            // The failed page is requested again on retry.
            if (loadType == LoadType.APPEND) page--
            return MediatorResult.Error(e)
        }
    }

}
