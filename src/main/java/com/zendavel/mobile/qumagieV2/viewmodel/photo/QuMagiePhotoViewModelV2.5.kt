package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.app.Application
import android.util.Log
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ListLoadFailureClassifier
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.model.photo.BaseMediaData
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.model.photo.MediaDataPlaceholder
import com.zendavel.mobile.qumagieV2.model.photo.SectionData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

open class QuMagiePhotoViewModelV2(application: Application) : AndroidViewModel(application) {
    private var mGetMediaListFromApiJob: Job? = null
    private var mGetMediaListFromDBJob: Job? = null

    private val listAbortedByInterceptor = AtomicBoolean()

    /**
     * mShowStack is always empty, so every request sends an empty show-stack value.
     */
    private val mShowStack = ""

    // Media data, both loaded items and placeholders
    private val mMediaList = ArrayList<BaseMediaData>()

    private var mMergeList : List<GridViewData> = ArrayList()

    var mSortOption: String = ""

    var mSortOrder: String = ""

    // Page loading state
    val mAPIQueue = ArrayList<String>()

    private val TAG = javaClass.simpleName

    /**
     * Get full media data at position
     * If placeholder, triggers load of its page
     */
    fun getPhotoList(position: Int, fromAISearch: Boolean) {
        try {
            val item = mMergeList[position]

            if (item is MediaDataPlaceholder) {
                // Find actual index to get page number
                val actualIndex = mMediaList.indexOfFirst { it.stableID == item.stableID }

                if (actualIndex != -1) {
                    // Pages are 1-based and hold PHOTOAPI_MAX_COUNT items each. For example, with
                    // a count of 100, index 250 gives page 3.
                    val page = (actualIndex / Constants.PHOTOAPI_MAX_COUNT) + 1
                    getPhotoList(
                        page.toString(),
                        Constants.PHOTOAPI_MAX_COUNT.toString(),
                        fromAISearch
                    )
                } else {
                    DebugLog.log("Placeholder not found in media list")
                }
            } else if (item is SimpleMediaData) {
                DebugLog.log("Media data already loaded, no fetch needed")
            } else {
                DebugLog.log("Item at position $position is not media data")
            }

        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    private fun getPageByMedia(media: QCL_MediaEntry) : Int{
        try {
            var mediaPosition = 0
            val start = System.currentTimeMillis()
            // Every entry is counted, including placeholders. If the uid is not found,
            // mediaPosition ends at mMediaList.size and the page after the last full one is
            // returned.
            for (index in mMediaList.indices) {
                val data = mMediaList[index]
                if (data is SimpleMediaData) {
                    if (media.uid == data.uid) break
                }
                mediaPosition++
            }
            val end = System.currentTimeMillis()
            Log.d(
                TAG,
                "[getPageByMedia] mediaPosition= $mediaPosition, page= ${mediaPosition / Constants.PHOTOAPI_MAX_COUNT + 1}, time diff= ${end-start}"
            )
            return mediaPosition / Constants.PHOTOAPI_MAX_COUNT + 1
        } catch (err: Throwable){

        }
        // Any throwable falls back to the first page.
        return 1
    }

    /**
     * Get full media data at specific section and position in it
     * If placeholder, triggers load of its page
     */
    fun getPhotoList(
        parentPosition: Int,
        childPosition: Int
    ) {
        try {
            // This throws ClassCastException if the parent item is not a SectionData. The catch
            // below logs it, and nothing is loaded.
            val item = (mMergeList[parentPosition] as SectionData).mediaDataList[childPosition]

            when (item) {
                is MediaDataPlaceholder -> {
                    // Find actual index to get page number
                    val actualIndex = mMediaList.indexOfFirst { it.stableID == item.stableID }

                    if (actualIndex != -1) {
                        val page = (actualIndex / Constants.PHOTOAPI_MAX_COUNT) + 1
                        getPhotoList(
                            page = page.toString(),
                            count = Constants.PHOTOAPI_MAX_COUNT.toString()
                        )
                    } else {
                        DebugLog.log("No media data place holder found to get photo list")
                    }
                }
                is SimpleMediaData -> {
                    DebugLog.log("Media data already loaded, no fetch needed")
                }
            }

        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    /**
     * Page loads are always served from the DB path here. The API path is reached only through
     * getPhotoListFromAPI.
     */
    private fun getPhotoList(
        page: String,
        count: String,
        fromAISearch: Boolean = false
    ) {
        getPhotoListFromDB(page, count, fromAISearch = fromAISearch)
    }

    private fun getPhotoListFromDB(page: String, count: String, resetSpannedGridLayoutManager: Boolean = false, fromAISearch: Boolean = false) {
        // mAPIQueue is keyed by the page string and blocks a second load of the same page while it
        // is pending. It is plain ArrayList state, and the add happens before the launch, so the
        // check runs on the caller's thread.
        if (!mAPIQueue.contains(page)) {
            mAPIQueue.add(page)
            mGetMediaListFromDBJob = viewModelScope.launch(Dispatchers.Default) {
                getPhotoListFromDB(page, count, this@QuMagiePhotoViewModelV2, fromAISearch, resetSpannedGridLayoutManager)
            }
        }
    }

    /**
     * Get photo list from API
     */
    internal fun getPhotoListFromAPI(
        page: String,
        count: String,
        resetSpannedGridLayoutManager: Boolean = false,
        fromAISearch: Boolean = false
    ) {
        // This shares the same mAPIQueue as the DB path, so a page already queued by either path
        // is not requested again here.
        if (!mAPIQueue.contains(page)) {
            mAPIQueue.add(page)
            mGetMediaListFromApiJob = viewModelScope.launch(Dispatchers.Default) {
                runCatching {
                    Log.d(TAG, "[getPhotoListFromAPI] page= $page")
                    mLoadingProgress.postValue(View.VISIBLE)
                    // The API call fills this future asynchronously. future.get() blocks this
                    // Default-dispatcher coroutine until a PhotoList or an error arrives, and an
                    // error becomes the runCatching failure.
                    val future: RequestFuture<PhotoList> = RequestFuture.newFuture()
                    DebugLog.logTimeStart(
                        String.format(
                            "Get file list Page :%d",
                            page.toInt()
                        ), "[GALLERY] [TIMELINE] "
                    )
                    GetPhotoAPI.getPhoto(
                        CommonResource.getSelectedSession(),
                        page,
                        count,
                        Constants.PhotoFolder.ALL_PHOTOS,
                        mSortOption,
                        mSortOrder,
                        mShowStack,
                        future,
                        fromAISearch
                    )
                    future.get()
                }.apply {
                    onSuccess { photoList ->
                        DebugLog.logTimeEnd(String.format("Get file list Page :%d", page.toInt()), "[GALLERY] [TIMELINE] ")
                        // A status of "-999" is treated as an error page: the page is dropped from
                        // mAPIQueue so it can be requested again, and the spinner is hidden.
                        if (photoList.status == "-999") {
                            mErrorCode.postValue("-999")
                            mAPIQueue.remove(page)
                            mErrorPage.postValue(true)
                            mLoadingProgress.postValue(View.GONE)
                            return@launch
                        } else if (photoList.status != "0") {
                            return@launch
                        }
                        mErrorCode.postValue("0")
                        // An empty page returns before any cache write, and the page stays in
                        // mAPIQueue.
                        if (photoList.dataList.isEmpty()) {
                            return@launch
                        }

                        val getAllPhotoMediaUrl = GetPhotoAPI.getAllPhotoMediaUrl(
                            Constants.PhotoFolder.ALL_PHOTOS,
                            page,
                            count,
                            mSortOption,
                            mSortOrder,
                            mShowStack,
                            fromAISearch
                        )
                        val list = ArrayList<QCL_MediaEntry>()
                        photoList.dataList?.run {
                            for (photo in this) {
                                list.add(photo.fileItem)
                            }
                        }
                        // The media list table and the media table are written in parallel, and
                        // both must finish before getPhotoListSuccess runs, so the cache is
                        // populated before the result is used.
                        val result1 = async {
                            updateMediaListTable(
                                getAllPhotoMediaUrl,
                                list,
                                page
                            )
                        }
                        val result2 = async {
                            updateMediaTable(
                                getAllPhotoMediaUrl,
                                list
                            )
                        }
                        listOf(result1, result2).awaitAll()
                        getPhotoListSuccess(page, list, resetSpannedGridLayoutManager, fromAISearch)
                    }

                    onFailure { error ->
                        DebugLog.log(error)
                        mResetMediaListTable = false
                        // A failed page leaves the queue so it can be retried. The spinner is
                        // hidden and an interceptor cancel is recorded only once no other page is
                        // still in flight.
                        mAPIQueue.remove(page)
                        if (mAPIQueue.isEmpty()) {
                            if (ListLoadFailureClassifier.isInterceptorCancel(error)) {
                                listAbortedByInterceptor.set(true)
                            }
                            mLoadingProgress.postValue(View.GONE)
                        }
                        handleApiAndDbRequestThrowable(error) {
                            mSnackBar.postValue(Event(error))
                        }
                    }
                }
            }
        }
    }

    internal suspend fun updateMediaListTable(
        getAllPhotoMediaUrl: String,
        media: List<QCL_MediaEntry>,
        page: String
    ){
        // uids is joined with commas to form the cached list body for this page, in the same order
        // as the response.
        val uids = ArrayList<Any>()
        media.forEach {
            uids.add(it.uid)
        }
        // The "-1" and null arguments are passed as they stand for the all-photos list, and the
        // entry is keyed by server uniqueID, page, sort order and sort option.
        QuMagieCacheUtil.insertOrUpdateMediaListDB(
            CommonResource.getSelectedSession().server.uniqueID,
            "-1",
            null,
            page,
            mSortOrder,
            mSortOption,
            null,
            getAllPhotoMediaUrl,
            uids.joinToString(",")
        )
    }

    internal suspend fun updateMediaTable(
        getAllPhotoMediaUrl: String,
        media: List<QCL_MediaEntry>
    ) {
        // The returned timeline URL is not used here.
        GetPhotoAPI.getAllPhotoTimelineUrl(
            Constants.PhotoFolder.ALL_PHOTOS,
            mSortOrder,
            mShowStack
        )
        val mediaList = ArrayList<Media>()
        media.forEach {
            val mediaTmp = Media(it)
            // The cache-key fields are reset to empty strings before insertion, and each entry is
            // tagged with the current server's uniqueID.
            mediaTmp.timelineCountCacheKeys = ""
            mediaTmp.listCacheKeys = ""
            mediaTmp.nasUniqueId = CommonResource.getSelectedSession().server.uniqueID
            mediaList.add(mediaTmp)
        }
        QuMagieCacheUtil.insertMediaArray(mediaList)
    }

}
