/*
 * Loads one page of album media from the local cache and decides whether the network must also be
 * asked. The stored uid list is resolved to media entries, and the page counts as a hit only if
 * every uid resolves. On a hit the list is passed to getPhotoListSuccess. A miss while offline
 * fails the page, and a miss while online falls through to getPhotoListCommonFromAPI. startTime
 * and endTime are Ref holders, so the caller can read the measured duration afterwards.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album

import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.debugtools.DebugLog
import kotlin.jvm.internal.Ref

/** @suppress */
internal suspend fun QuMagieAlbumPhotoViewModelV2.getPhotoListCommonFromDB(
    page: String, count: String, resetSpannedGridLayoutManager: Boolean, startTime: Ref.LongRef, endTime: Ref.LongRef, fromAISearch: Boolean
) {
    runCatching {
        Log.d("QuMagieAlbumPhotoViewModelV2", "[getPhotoListCommonFromDB] getMediaListDataFromDB,page= $page")
        mLoadingProgress.postValue(View.VISIBLE)

        startTime.element = System.currentTimeMillis()

        // The key is built from every parameter that shapes the page, so changing the sort, the
        // album type, the album or the AI-search flag gives a separate cache entry.
        val cacheKey = GetAlbumAPI.getMediaTypeGridUrl(
            page,
            count,
            mSortOrder,
            mSortOption,
            mAlbumType,
            GetAlbumAPI.getMediaTypeStringFromInt(mAlbumType),
            mAlbumId,
            fromAISearch
        )
        // Lookups are scoped by the selected session's server uniqueID as well as the key, so a
        // null uid list or null medias map yields a null page.
        val cachePhotoItemList = QuMagieCacheUtil.getMediaUidList(CommonResource.getSelectedSession()?.server?.uniqueID ?: "",cacheKey)
            ?.let { uidList ->
                val medias = QuMagieCacheUtil.loadMedias(uidList) ?: return@let null
                // A single uid without a cached entry makes the whole cached page unusable
                uidList.map { uid -> medias[uid]?.mediaEntry ?: return@let null }
            }
        cachePhotoItemList
    }.onSuccess {
        // page must parse as an integer here, and this block runs outside runCatching.
        val timeLast = String.format("Get file list Page :%d", page.toInt())
        DebugLog.logTimeEnd(timeLast, "[TIMELINE] ")
        endTime.element = System.currentTimeMillis()
        Log.d(
            "QuMagieAlbumPhotoViewModelV2",
            "[getPhotoListCommonFromDB] it null= ${it == null}, page= $page, time diff= ${endTime.element - startTime.element}"
        )

        DebugLog.log("getPhotoListCommonFromDB data = ${Gson().toJson(it)}")

        val isNetworkAvailable = Utils.isNetworkAvailable(mContext)
        // Offline with no cache hit: the page is failed with the noAll string and dropped from
        // mAPIQueue, and no request is attempted.
        if (it == null && !isNetworkAvailable) {
            getPhotoListFail(Throwable(mContext.getString(R.string.noAll)), page)
            mAPIQueue.remove(page)
        } else {
            it?.let { list ->
                getPhotoListSuccess(list, page, resetSpannedGridLayoutManager, fromAISearch)
            }
            // A cache hit on page "1" stays cache-only; a hit on page "3" is shown and then
            // refetched; a miss while online goes straight to the API.
            if (it == null || page != "1") {
                mAPIQueue.remove(page)
                getPhotoListCommonFromAPI(page, count, resetSpannedGridLayoutManager, fromAISearch)
            }
        }
    }.onFailure {
        DebugLog.log(it)
        // Any exception while reading the cache falls back to the API;
        // resetSpannedGridLayoutManager is left to its default.
        getPhotoListCommonFromAPI(page, count, fromAISearch = fromAISearch)
    }
}
