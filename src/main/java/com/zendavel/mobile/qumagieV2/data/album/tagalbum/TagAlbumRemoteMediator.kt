/*
 * Loads tag albums from the server page by page into a local database table for paging. A refresh
 * resets the page counter to 0 and clears this server's rows, an append moves to the next page,
 * and a prepend stops at once. Each load reads the view model's flow to its end, tags every item
 * with the selected server's unique ID and local IPs, then inserts the items. The page counter is
 * kept between load calls, so the result depends on loads arriving in order.
 */
package com.zendavel.mobile.qumagieV2.data.album.tagalbum

import android.util.Log

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.network.model.albums.tag.TagDataList
import com.zendavel.mobile.qumagie.network.model.albums.tag.TagItem
import com.zendavel.mobile.qumagieV2.repository.album.tagalbum.TagAlbumDao
import com.zendavel.mobile.qumagieV2.viewmodel.album.tagalbum.TagAlbumViewModelV3
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class TagAlbumRemoteMediator(
    val database: QuMagieDatabase,
    val tagAlbumViewModelV3: TagAlbumViewModelV3
) :
    RemoteMediator<Int, TagItem>() {
    val TAG = "TagAlbumRemoteMediator"
    val tagAlbumDao: TagAlbumDao = database.tagAlbumDao()
    /**
     * Page index sent to the server, starting at 0; REFRESH resets it, APPEND raises it and a
     * failed APPEND lowers it again.
     */
    var page = 0
    lateinit var uid: String

    override suspend fun initialize(): InitializeAction {
        // 设置为LAUNCH_INITIAL_REFRESH，这样每次进入页面的时候都会刷新数据
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, TagItem>
    ): MediatorResult {
        try {
            when (loadType) {
                LoadType.REFRESH -> {
                    Log.d(TAG, "refresh")
                    page = 0
                }
                LoadType.PREPEND -> {
                    Log.d(TAG, "PREPEND")
                    return MediatorResult.Success(endOfPaginationReached = true)
                }
                LoadType.APPEND -> {
                    val lastItem = state.lastItemOrNull()
                    Log.d(TAG, "append last index= " + lastItem?.cAlbumTitle)
                    // With nothing loaded yet, append fetches nothing, leaves page as it is and
                    // reports that more data may follow.
                    if (lastItem == null) {
                        return MediatorResult.Success(endOfPaginationReached = false)
                    }
                    page++
                }
            }
            var album_item: List<TagDataList> = ArrayList()
            Log.d(TAG, "page= $page")
            // collect waits until the flow completes, and only responses with status "0" set
            // album_item, so any other status leaves it empty and ends pagination.
            tagAlbumViewModelV3.getTagAlbum(page.toString(), Constants.ALBUMAPI_MAX_COUNT.toString())
                .collect { tagList ->
                    if (tagList.status == "0") {
                        album_item = tagList.dataList
                    }
                }
            withContext(Dispatchers.IO) {//数据插入列表
                uid = CommonResource.getSelectedSession().server.uniqueID
                if (loadType == LoadType.REFRESH) {
                    // Only this server's rows are cleared, so a refresh replaces its own data
                    // rather than adding to it.
                    tagAlbumDao.clearAll(uid)
                }
                var nasIP: String = ""
                val map: Map<String, String>? =
                    CommonResource.getSelectedSession().server.localIP
                if (map != null) {
                    for ((_, value) in map) {
                        // Every IP gets a trailing comma, so addresses a and b give "a,b,".
                        nasIP += value + ","
                    }
                }
                val tagAlbumList: ArrayList<TagItem> = ArrayList()
                album_item.forEach { item ->
                    item.tagItem.nasUniqueId = uid
                    item.tagItem.nasIP = nasIP
                    tagAlbumList.add(item.tagItem)
                }
                tagAlbumDao.insertAlbumList(tagAlbumList)
            }
            // An empty page reports the end, so no further APPEND is asked for.
            return MediatorResult.Success(endOfPaginationReached = album_item.isEmpty())
        } catch (e: Exception) {
            DebugLog.log(e.toString())
            // Undo the increment so that a retried append asks for the same page.
            if (loadType == LoadType.APPEND) {
                page--
            }
            return MediatorResult.Error(e)
        }
    }
}
