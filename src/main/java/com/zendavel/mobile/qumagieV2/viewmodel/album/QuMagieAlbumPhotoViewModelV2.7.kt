package com.zendavel.mobile.qumagieV2.viewmodel.album

import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarPhotoList
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Album view model that loads the duplicate-photo structure from the local cache first and falls
 * back to the API when the cache is missing, unreadable or not marked "0".
 */
open class QuMagieAlbumPhotoViewModelV2 : QuMagiePhotoViewModelV2() {
    companion object

    var mSimilarGridViewData: SimilarPhotoList? = null
    private var mAlbumId = ""
    val mContext: Context? = QuMagieApp.getContext()

    fun deleteMyAlbum(albumID: String) {
        viewModelScope.launch {
            mFullScreenProgress.value = View.VISIBLE
            // Starts at -1 so that if the IO block never sets it, neither branch below matches and
            // no snackbar is shown.
            val errorCode = AtomicReference<Int?>(-1)
            withContext(
                Dispatchers.IO,
                QuMagieAlbumPhotoViewModelV2DeleteMyAlbumClosure1x1(errorCode, this@QuMagieAlbumPhotoViewModelV2, albumID)
            )
            // The progress overlay is hidden before the result is checked, so it goes away on
            // every outcome, including unknown codes.
            mFullScreenProgress.value = View.GONE
            when (errorCode.get()) {
                Integer.parseInt("0") -> {
                    // The deleted id is stored before the finish event fires, so observers of that
                    // event can read it.
                    mDeleteAlbumID = albumID
                    mFinishDeleteMyAlbum.value = Event(true)
                    mSnackBar.value = Event(mContext?.getString(R.string.str_items_removed))
                }

                // Any code other than 0 and -4 is ignored here without feedback.
                Integer.parseInt("-4") -> {
                    mSnackBar.value = Event(mContext?.getString(R.string.do_not_have_permission_to_perform_this_action))
                }
            }
        }
    }

    /**
     * Bridges the callback-based delete call into a suspend function, and resumes with the result
     * code passed to the closure.
     */
    internal suspend fun deleteMyAlbumInternal(albumID : String) = suspendCoroutine<Int> { cont ->
        GetAlbumAPI.deleteMyAlbums(
            CommonResource.getSelectedSession(), albumID,
            QuMagieAlbumPhotoViewModelV2DeleteMyAlbumInternalClosure2x1(albumID, cont, this)
        )
    }


    private fun getDuplicateStructureFromDB() {
        mGetTimelineOrMediaCountFromDBJob = viewModelScope.launch(Dispatchers.Default) {
            val similarPhotoList = runCatching {
                mLoadingProgress.postValue(View.VISIBLE)
                Log.d("QuMagieAlbumPhotoViewModelV2", "[getDuplicateStructureFromDB]")
                val sessionID = CommonResource.getSelectedSession().server.uniqueID
                val urlKey = "/v1/list/duplicatedPhotos"
                QuMagieCacheUtil.getDuplicateTimelineDataFromDB(sessionID, urlKey)
            }.getOrElse {
                DebugLog.log(it.message)
                // A failed cache read is not fatal; the API path takes over and this job stops.
                getDuplicateStructureFromAPI()
                return@launch
            }
            DebugLog.log("getDuplicateStructureFromDB data " + Gson().toJson(similarPhotoList))

            // A cached entry whose status is not "0" is purged, so the next load does not read it
            // again.
            val data = if (similarPhotoList?.status != "0") {
               val session = CommonResource.getSelectedSession()
                val sessionID = session?.server?.uniqueID ?: ""
                QuMagieCacheUtil.deleteTimelineDB(
                    sessionID,
                    "/v1/list/duplicatedPhotos",
                    "8"
                )
                null
            } else {
                similarPhotoList
            }
            if (data?.status == "0") {
                try {
                    handleDuplicatePhotoStructure(data)
                } catch (e: Exception) {
                    DebugLog.log(e.message)
                    getDuplicateStructureFromAPI()
                }
            } else {
                getDuplicateStructureFromAPI()
            }
        }
    }

    private fun getDuplicateStructureFromAPI() {
        mGetTimelineOrMediaCountFromApiJob = viewModelScope.launch(Dispatchers.Default) {
            val result = runCatching {
                mLoadingProgress.postValue(View.VISIBLE)
                Log.d("QuMagieAlbumPhotoViewModelV2", "[getDuplicateStructureFromAPI]")
                val future = RequestFuture.newFuture<SimilarPhotoList>()
                GetAlbumAPI.getDuplicateData(future)
                future.get()
            }
            result.onSuccess { similarPhotoList ->
                if (similarPhotoList.status == "-999") {
                    mErrorCode.postValue("-999")
                    mLoadingProgress.postValue(View.GONE)
                    return@launch
                } else if (similarPhotoList.status != "0") {
                    mLoadingProgress.postValue(View.GONE)
                    return@launch
                }
                if (similarPhotoList.status != "0") {
                    return@launch
                }
                mErrorCode.postValue("0")
                mAlreadyGetTimelineDataOrMediaCountDataFromAPI = true
                val copyObject =
                    Gson().fromJson(Gson().toJson(similarPhotoList), SimilarPhotoList::class.java)
                val sessionID = CommonResource.getSelectedSession().server.uniqueID
                val path = GetAlbumAPI.getMediaTypeTimeLineUrl(mSortOrder, mAlbumType, "", "")
                QuMagieCacheUtil.insertOrUpdateDuplicateTimelineDB(
                    sessionID, path,
                    copyObject
                )
                // The media list table is cleared once, after a successful fetch, and the flag is
                // then reset.
                if (mResetMediaListTable) {
                    mResetMediaListTable = false
                    val sessionID = CommonResource.getSelectedSession().server.uniqueID
                    val mediaType = mAlbumType
                    QuMagieCacheUtil.deleteMediaListByAlbum(
                        sessionID, mediaType.toString(), getMAlbumId(),
                        mSortOption, mSortOrder
                    )
                }
                handleDuplicatePhotoStructure(similarPhotoList, true)
            }.onFailure {
                mResetMediaListTable = false
                mLoadingProgress.postValue(View.GONE)
                handleApiAndDbRequestThrowable(it) {
                    // The error page is shown only when nothing is displayed yet, either no data
                    // or an empty list. When data is already on screen, only the snackbar reports
                    // the failure.
                    if (mSimilarGridViewData != null) {
                        if (mSimilarGridViewData!!.dataList.size == 0) {
                            mErrorPage.postValue(true)
                        }
                    } else {
                        mErrorPage.postValue(true)
                    }
                    mSnackBar.postValue(Event(it))
                }
            }
        }
    }
}
