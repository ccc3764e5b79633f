/*
 * Tries to serve one page of duplicate photos from the local media cache, then decides whether to
 * also request that page from the server. The cache lookup is keyed by the selected server and the
 * same per-page key that the API path writes. As on the API path, pending Retrofit requests are
 * cancelled, the page is queued and progress is shown first.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album

import android.util.Log

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog

internal suspend fun QuMagieAlbumPhotoViewModelV2.fetchDuplicatePhotoDataFromDb(
    page: String,
    resetSpannedGridLayoutManager: Boolean
) {
    runCatching {
        Log.d("QuMagieAlbumPhotoViewModelV2", "[getDuplicatePhotoDataFromDB] page= $page")
        RetrofitManager.getInstance().cancelAllRequest()
        mAPIQueue.add(page)
        mLoadingProgress.postValue(0)

        DebugLog.logTimeStart(String.format("Get file list Page :%d", page.toInt()), "[TIMELINE] ")
        val key = "/photo.php?a=getInfo&p=$page"
        val selectedServerId: String = CommonResource.getSelectedSession().server.uniqueID
        val uuidList = QuMagieCacheUtil.getMediaUidList(selectedServerId, key)
        // A null uid list, a null media map, or any uid without an entry yields null, which is
        // treated as a cache miss.
        uuidList ?.let { list ->
            QuMagieCacheUtil.loadMedias(list)?.let { map ->
                // The cached page is used only if every uid still has a media entry
                val items = ArrayList<QCL_MediaEntry>(list.size)
                for (uid in list) {
                    val mediaEntry = map[uid]?.mediaEntry ?: return@runCatching null
                    items.add(mediaEntry)
                }
                return@runCatching items
            }
        }
        return@runCatching null
    }.onSuccess { items ->
        DebugLog.logTimeEnd(String.format("Get file list Page :%d", page.toInt()), "[TIMELINE] ")
        Log.d("QuMagieAlbumPhotoViewModelV2", "[getDuplicatePhotoDataFromDB] page= $page, it null? ${items == null}")
        items?.let {
            getDuplicatePhotoDataSuccess(it, page, resetSpannedGridLayoutManager)
        }
        // When page 1 is served from the cache, loading stops here. A miss, or any other page even
        // after its cached items were shown, is fetched again from the server.
        if (items == null || page != "1") {
            // The page leaves mAPIQueue before the API call, which adds it again.
            mAPIQueue.remove(page)
            getDuplicatePhotoDataFromAPI(page, resetSpannedGridLayoutManager)
        }
    }.onFailure {
        // A cache error also falls back to the server.
        DebugLog.log(it.message)
        mAPIQueue.remove(page)
        getDuplicatePhotoDataFromAPI(page, resetSpannedGridLayoutManager)
    }
}
