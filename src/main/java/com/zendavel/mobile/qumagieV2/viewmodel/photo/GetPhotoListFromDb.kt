/*
 * Rebuilds one page of the all-photos list from the cache. The page URL is the key for an ordered
 * uid list, and that list's media rows are batch-loaded and put back in uid order. A complete page
 * goes to getPhotoListSuccess; a missing or partial page, or any thrown error, falls back to
 * getPhotoListFromAPI.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.util.Log
import com.google.gson.Gson
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog

internal suspend fun getPhotoListFromDb(
    vm: QuMagiePhotoViewModelV2,
    thisPage: String,
    pageSize: String,
    enablePetAlbumIndex: Boolean,
    animateRefresh: Boolean,
) {
    // Sort, order, stack and pet-index settings all change this URL, and so they change which
    // cached uid list it selects.
    val thisURL = GetPhotoAPI.getAllPhotoMediaUrl(
        Constants.PhotoFolder.ALL_PHOTOS,
        thisPage,
        pageSize,
        vm.mSortOption,
        vm.mSortOrder,
        vm.mShowStack,
        enablePetAlbumIndex
    )

    var photoList: List<QCL_MediaEntry>? = null
    val cachePhoto = runCatching {
        Log.d(vm.TAG, "[getPhotoListFromDB] page= $thisPage")
        vm.mLoadingProgress.postValue(0)
        // A non-numeric thisPage makes toInt throw here, which runCatching routes to onFailure and
        // so to the API fetch.
        DebugLog.logTimeStart(String.format("Get file list Page :%d", thisPage.toInt()), "[TIMELINE] ")

        // Load the cached uid list of this page and batch-load the media rows.
        // `loadMedias` returns Map<uid, Media>; order isn't preserved by the
        // map, so we walk the uid list and look each uid up in the result.
        // If any uid is missing we give up so the caller falls through to a
        // fresh API fetch.
        val accountUid = CommonResource.getSelectedSession()?.server?.uniqueID ?: ""
        val uids = QuMagieCacheUtil.getMediaUidList(accountUid, thisURL)
        if (uids != null) {
            val byUid = QuMagieCacheUtil.loadMedias(uids)
            if (byUid != null) {
                val ordered = ArrayList<QCL_MediaEntry>(uids.size)
                var allPresent = true
                for (uid in uids) {
                    val entry = byUid[uid]?.mediaEntry
                    // With uids [a, b, c] and b absent from byUid, the loop stops at b and
                    // photoList stays null.
                    if (entry == null) { allPresent = false; break }
                    ordered += entry
                }
                if (allPresent) photoList = ordered
            }
        }
        photoList
    }
    cachePhoto.onSuccess { response ->
        DebugLog.logTimeEnd(String.format("Get file list Page :%d", thisPage.toInt()), "[TIMELINE] ")
        DebugLog.log("[getPhotoListFromDB] data= ${Gson().toJson(response)}")
        response?.let {
            try {
                vm.getPhotoListSuccess(thisPage, it, animateRefresh, enablePetAlbumIndex)
            } catch (exception: Exception) {
                DebugLog.log(exception)
                // Only page 1 falls back to the timeline fetch when applying cached entries
                // throws.
                if (thisPage == "1") {
                    vm.getTimeLineFromAPI(enablePetAlbumIndex)
                }
            }
        }
        // A page-1 cache hit ends here; every other page is still fetched from the API after its
        // cached entries are applied.
        if (response == null || thisPage != "1") {
            vm.mAPIQueue.remove(thisPage)
            vm.getPhotoListFromAPI(thisPage, pageSize, animateRefresh, enablePetAlbumIndex)
        }
    }
    cachePhoto.onFailure { exception ->
        DebugLog.log(exception)
        vm.getPhotoListFromAPI(thisPage, pageSize, animateRefresh, enablePetAlbumIndex)
    }

}
