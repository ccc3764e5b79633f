/*
 * Rebuilds the local trash can table from the server page by page. A refresh fetches page 1 and
 * clears the stored trash tokens and this NAS id's rows before inserting. Appends fetch the next
 * page. Prepends fetch nothing.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import android.util.Log

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.ThumbnailTokenStore
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.media.TrashcanMedia
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class TrashCanRemoteMediator constructor(
    val database: QuMagieDatabase,
    val viewModel: TrashCanViewModel
) : RemoteMediator<Int, TrashcanMedia>(){

    val TAG = "TrashCanRemoteMediator"

    /**
     * Last page requested. It comes only from this counter, never from the PagingState, so it
     * relies on a REFRESH followed by in-order APPENDs.
     */
    var page = 1
    val trashcanDao = database.trashcanDao()
    lateinit var uid:String

    override suspend fun initialize(): InitializeAction {
        // Always refreshes from the server when paging starts, so the table is rebuilt from page
        // 1.
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, TrashcanMedia>
    ): MediatorResult {
        return try {
            when (loadType) {// 設置page
                LoadType.REFRESH -> {
                    Log.e(TAG, "refresh")
                    page = 1
                }
                LoadType.PREPEND -> {
                    Log.e(TAG, "PREPEND")
                    return MediatorResult.Success(endOfPaginationReached = true) //区分第一页
                }
                LoadType.APPEND -> {
                    val lastItems = state.lastItemOrNull()
                    Log.d(TAG, "append last index= ${lastItems?.pictureTitle}")
                    // With nothing loaded there is no page to follow, so this returns success
                    // without fetching or ending pagination.
                    if (lastItems == null){
                        return MediatorResult.Success(endOfPaginationReached = false)  //区分是否有下一页
                    }else{
                        page++
                    }
                }
            }
            Log.d(TAG, "page= $page")
            var trashcanItem = listOf<QCL_MediaEntry>()
            // Requests use the fixed Constants.ALBUMAPI_MAX_COUNT size, not the state's load size.
            viewModel.getTrashCanItem(page.toString(), Constants.ALBUMAPI_MAX_COUNT.toString())
                .collect {
                    trashcanItem = it
                }
            // 插入数据至数据库
            withContext(Dispatchers.IO) {
                uid = viewModel.localNasId()
                // Clearing sits in the same block as the insert, so old rows go just before page 1
                // is written.
                if (loadType == LoadType.REFRESH) {
                    ThumbnailTokenStore.clearTrashTokens()
                    trashcanDao.clearAll(uid)
                }
                var localIP = ""
                CommonResource.getSelectedSession().server.localIP?.let { ipMap ->
                    for (entry in ipMap) {
                        localIP = "${localIP}${entry.value},"
                    }
                }
                val list = arrayListOf<TrashcanMedia>()
                for (entry in trashcanItem) {
                    // Each entry's thumbnail token is stored under its uid.
                    ThumbnailTokenStore.putTrashToken(entry.uid, entry.thumbToken)
                    val trashcanMedia = TrashcanMedia(entry)
                    trashcanMedia.nasUniqueId = uid
                    list.add(trashcanMedia)
                }
                trashcanDao.insertTrashcanList(list)
            }
            // An empty page ends appending, and a non-empty page lets the next APPEND fetch page +
            // 1.
            MediatorResult.Success(endOfPaginationReached = trashcanItem.isEmpty())
        }  catch (exception: Exception) {
            DebugLog.log(exception.toString())
            // Undoes the increment so a retry asks for the same page. For example, a failed page 3
            // leaves the counter at 2.
            if (loadType == LoadType.APPEND) {
                page--
            }
            MediatorResult.Error(exception)
        }
    }
}
