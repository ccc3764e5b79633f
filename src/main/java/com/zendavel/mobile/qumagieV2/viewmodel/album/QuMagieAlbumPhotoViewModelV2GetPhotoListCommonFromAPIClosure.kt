/*
 * Loads one page of album media from the server and applies it to the view model. It cancels
 * pending requests, marks the page as in flight in mAPIQueue and shows loading. It then blocks
 * until the RequestFuture filled by getPhotoListByAlbumType has a result. On status "0" it writes
 * the entries to two tables in parallel and then passes them to getPhotoListSuccess. Other
 * statuses take the page off the queue and hide loading. Anything thrown while requesting goes to
 * getPhotoListFail.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album

import android.util.Log
import android.view.View
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class QuMagieAlbumPhotoViewModelV2GetPhotoListCommonFromAPIClosure(
    private val page: String,
    private val viewModel: QuMagieAlbumPhotoViewModelV2,
    private val count: String,
    private val fromAISearch: Boolean,
    private val resetSpannedGridLayoutManager: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            runCatching {
                Log.d("QuMagieAlbumPhotoViewModelV2","[getPhotoListCommonFromAPI] page= $page")
                // Requests still in flight are cancelled before the new page is asked for.
                RetrofitManager.getInstance().cancelAllRequest()
                mAPIQueue.add(page)
                mLoadingProgress.postValue(View.VISIBLE)
                val future = RequestFuture.newFuture<PhotoList>()
                // page.toInt() throws for a non-numeric page. Because this is inside runCatching,
                // that case ends in getPhotoListFail.
                DebugLog.logTimeStart(String.format("Get file list Page :%d", page.toInt()), "[TIMELINE] ")
                getPhotoListByAlbumType(page, count, future,fromAISearch)
                // get() blocks until the future has a value. If it throws, the result is a
                // failure.
                future.get()
            }.onSuccess { result ->
                DebugLog.logTimeEnd(String.format("Get file list Page :%d", page.toInt()), "[TIMELINE] ")
                mShowProgressDialog.postValue(Event(false))
                when (result.status) {
                    "0" -> {
                        mErrorCode.postValue("0")
                        // The URL is rebuilt from the same page, count, sort and album settings
                        // and passed to both table updates.
                        val url = GetAlbumAPI.getMediaTypeGridUrl(
                            page,
                            count,
                            mSortOrder,
                            mSortOption,
                            mAlbumType,
                            GetAlbumAPI.getMediaTypeStringFromInt(mAlbumType),
                            mAlbumId,
                            fromAISearch
                        )
                        val mediaList = ArrayList<QCL_MediaEntry>()
                        // A null dataList gives an empty mediaList, which still goes through the
                        // success path.
                        result.dataList?.forEach { mediaList.add(it.fileItem) }

                        // update both tables concurrently and wait for them
                        val jobs = listOf(
                            scope.async {
                                updateMediaListTableByAlbum(url, mediaList, page )
                            },
                            scope.async {
                                updateMediaTableByAlbum(url, mediaList)
                            }
                        )
                        // This runs outside runCatching, so if either table update throws, the
                        // error leaves invoke instead of reaching getPhotoListFail.
                        jobs.awaitAll()

                        getPhotoListSuccess(mediaList, page, resetSpannedGridLayoutManager,fromAISearch)
                    }

                    "-999" -> {
                        mErrorCode.postValue("-999")
                        // Status "-999" also hides the upload fab, which the other error statuses
                        // leave as it is.
                        mAPIQueue.remove(page)
                        mLoadingProgress.postValue(View.GONE)
                        setFabUploadVisible(View.GONE)
                    }

                    else -> {
                        mAPIQueue.remove(page)
                        mLoadingProgress.postValue(View.GONE)
                    }
                }
            }
            .onFailure { exception ->
                mResetMediaListTable = false
                mShowProgressDialog.postValue(Event(false))
                // The page is passed along so the failure handler knows which request failed.
                getPhotoListFail(exception, page)
            }
        }
    }
}
