/*
 * Fetches the number of search results, through image search or smart search, by filling a
 * RequestFuture and reading it. The response status drives the outcome: "0" publishes the error
 * code and hands the list to getSearchResultCountSuccess, and "-999" publishes its code and hides
 * the loading indicator. Any other status only hides the indicator, and exceptions go to
 * getMediaCountFail.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList

/** @suppress */
@SuppressLint("TimberArgCount")
internal suspend fun QuMagieAlbumPhotoViewModelV2.getSearchResultCount(
    imageSearch: Boolean,
    searchKeyword: String,
    isLocalImageSearch: Boolean,
    mediaID: String,
    startTime: Long
) {
    runCatching {
        Log.e("QuMagieAlbumPhotoViewModelV2", "[getSearchResultCount] start ==========")
        val future: RequestFuture<PhotoList> = RequestFuture.newFuture()
        if (imageSearch)
            GetSearchAPI.getImageSearchCount(searchKeyword, future, isLocalImageSearch, mediaID)
        else
            GetSearchAPI.getSmartSearchCount(searchKeyword, future)
        // The PhotoList read here becomes the onSuccess value, and anything thrown goes to
        // onFailure.
        future.get()
    }.onSuccess {
        Log.e("QuMagieAlbumPhotoViewModelV2", "[getSearchResultCount] end time: ${System.currentTimeMillis() - startTime} ms ==========")
        when (it.status) {
            "0" -> {
                mErrorCode.postValue("0")
                getSearchResultCountSuccess(it)
            }
            "-999" -> {
                mErrorCode.postValue("-999")
                mLoadingProgress.postValue(View.GONE)
            }
            else -> {
                // mErrorCode is not posted in this case, so observers keep the previous code.
                mLoadingProgress.postValue(View.GONE)
            }
        }
    }.onFailure { getMediaCountFail(it) }
}
