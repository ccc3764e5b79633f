/*
 * Loads one page of duplicate-photo metadata from the server for QuMagieAlbumPhotoViewModelV2. The
 * page number selects a slice of ids from mSimilarGridViewData's temp list, and those ids are sent
 * in one blocking request. The reply is written to the view model's cache and media table in
 * parallel before getDuplicatePhotoDataSuccess runs. The page joins mAPIQueue and progress is
 * shown at the start, and both are undone on any error or non-zero status.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album

import android.util.Log
import android.view.View

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.photos.detail.SimilarPhotoInfo
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.fetchDuplicatePhotoDataFromApi(
    viewModel: QuMagieAlbumPhotoViewModelV2,
    page: String,
    resetSpannedGridLayoutManager: Boolean
) {
    // Any throw, including a non-numeric page in toInt or a null mSimilarGridViewData, goes to
    // onFailure instead of escaping.
    runCatching {
        Log.d("QuMagieAlbumPhotoViewModelV2", "[getDuplicatePhotoDataFromAPI] page= $page")
        RetrofitManager.getInstance().cancelAllRequest()
        viewModel.mAPIQueue.add(page)
        viewModel.mLoadingProgress.postValue(0)

        // Pages are 1-based. For example, if PHOTOAPI_MAX_COUNT were 100 and the list held 250
        // ids, page 3 gives start 200 and end 300; because 300 exceeds lastIndex 249, the slice is
        // clamped to 200 until 250.
        val startIndex = (page.toInt() - 1) * Constants.PHOTOAPI_MAX_COUNT
        val endIndex = startIndex + Constants.PHOTOAPI_MAX_COUNT
        val maxIndex = if (endIndex > viewModel.mSimilarGridViewData!!.tempSimpleMediaDataList.lastIndex) {
            viewModel.mSimilarGridViewData!!.tempSimpleMediaDataList.size
        } else {
            endIndex
        }

        // A start past the end of the list makes subList throw, so the page requests an empty id
        // list instead of failing.
        val pageIdList = try {
            viewModel.mSimilarGridViewData!!.tempSimpleMediaDataList
                .subList(startIndex, maxIndex)
                .map { it.id }
        } catch (e: Exception) {
            DebugLog.log(e.message)
            emptyList()
        }
        val pageIdListText = pageIdList.joinToString(",")

        val apiCall = RequestFuture.newFuture<SimilarPhotoInfo>()
        DebugLog.logTimeStart(String.format("Get file list Page :%d", page.toInt()), "[TIMELINE] ")
        GetPhotoAPI.getMediaInfoForSimilarPhoto(
            CommonResource.getSelectedSession(),
            "photo",
            pageIdListText,
            apiCall,
        )
        // Blocks this coroutine until the request completes, then returns the parsed
        // SimilarPhotoInfo.
        apiCall.get()
    }.onSuccess { response ->
        DebugLog.logTimeEnd(String.format("Get file list Page :%d", page.toInt()), "[TIMELINE] ")
        if (response.status != "0") {
            when (response.status) {
                "-999" -> viewModel.mErrorPage.postValue(true)
            }
            viewModel.mAPIQueue.remove(page)
            viewModel.mLoadingProgress.postValue(View.GONE)
            // This return leaves the whole function, since onSuccess is inline.
            return
        }

        if (response.status == "0") {
            val photoList = response.info.map { it.getFileItem() }
            val key = "/photo.php?a=getInfo&p=$page"
            listOf(
                async { QuMagieAlbumPhotoViewModelV2GetDuplicatePhotoDataFromAPIDeferredListClosure1x2x1(viewModel, key, page, photoList).invoke(this) },
                async { viewModel.updateMediaTableByDuplicateAlbum(key, photoList) }
            ).awaitAll()
            viewModel.getDuplicatePhotoDataSuccess(photoList, page, resetSpannedGridLayoutManager)
        }
    }.onFailure { throwable ->
        viewModel.mResetMediaListTable = false
        viewModel.mAPIQueue.remove(page)
        viewModel.mLoadingProgress.postValue(View.GONE)
        viewModel.handleApiAndDbRequestThrowable(throwable) { viewModel.mSnackBar.postValue(Event(throwable)) }
    }
}
