/*
 * Loads pages of media entries for a share-photo picker and tracks which entries the user selects.
 * Each page request first looks for a cached id list keyed by the request URL. It builds the page
 * from stored media only on a complete hit and otherwise calls the server. When mFolderPath is
 * empty, pages go through getPhotoListCommon; once it is set, they go through getFolderFile.
 * Scrolling calls loadMoreData, which picks a direction, records the new page number in
 * mPageInfo.currentPages and sets isLoading until the fetch ends. initPageInfo must run first
 * because the fetch paths read mPageInfo with !!, and mPhotoList receives results merged by
 * updateDataToAdapter.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.sharephoto

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.util.PhotoListUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import java.net.URLEncoder
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SharePhotoViewModel: ViewModel() {
    val TAG = "ShareViewPagerViewModel"
    /**
     * Posts 0 when a cache or API request starts and 8 when it ends, whether it succeeds or fails.
     */
    val mLoadingProgress = MutableLiveData<Int>()
    /**
     * Starts as an empty list so the !! reads in updateSelectedItems never see null; the list is
     * changed in place and then reposted.
     */
    var selectedList = MutableLiveData<MutableList<QCL_MediaEntry>>(java.util.ArrayList())
    val mPhotoList = MutableLiveData<List<QCL_MediaEntry>>()
    var mIsImageSearch: Boolean = false
    var mIsLocalImageSearch: Boolean = false
    /**
     * Number of selected entries whose mediaType is "video", kept in step by updateSelectedItems.
     */
    var mVideoCount : Int = 0

    var mPageInfo: PSPageWrapperEntry? = null
    /**
     * An empty string means album mode; once getFolderFile sets it, loadData fetches every later
     * page from the folder listing.
     */
    var mFolderPath = ""
    /**
     * Sent as the filter string instead of mPageInfo.filterString when mIsImageSearch is true.
     */
    var mImageVector = ""
    var mMediaID = ""

    /**
     * Set by loadData before a fetch and cleared when the cache hit or the API call ends;
     * canLoadMore starts no load while it is true.
     */
    var isLoading: Boolean = false
    /**
     * Not reset by any code here, so once a scroll load sets it, later fetches keep merging in
     * that direction instead of replacing the list.
     */
    var loadDirection: Int = Not_load_more
    /**
     * Direction codes returned by canLoadMore and stored in loadDirection; the sign matches the
     * page step taken in needLoadMore.
     */
    companion object {
        const val Not_load_more = 0
        const val Load_next_page = 1
        const val Load_previous_page = -1
    }

    /**
     * Toggles the entry: adds it when absent, removes it otherwise, and moves mVideoCount by one
     * for video entries. Reposting the same list instance is what notifies observers, because
     * changing a LiveData value in place does not.
     */
    fun updateSelectedItems(mediaEntry: QCL_MediaEntry){
        if(!(selectedList.value)!!.contains(mediaEntry)) {
            selectedList.value!!.add(mediaEntry)
            if(mediaEntry.mediaType == "video"){
                mVideoCount+=1
            }
        }
        else {
            selectedList.value!!.remove(mediaEntry)
            if(mediaEntry.mediaType == "video"){
                mVideoCount-=1
            }
        }
        selectedList.postValue(selectedList.value)
    }

    /**
     * Requests mPageInfo.page, or page 1 when there is no page info, with the fixed page size.
     * Failures inside the coroutine are handled by its runCatching, not by this catch.
     */
    fun getPhotoListCommon() {
        try {
            Log.e(TAG, "[getPhotoListCommon] page= " + mPageInfo?.page)
            getPhotoListCommon(
                mPageInfo?.page?.toString() ?: "1",
                Constants.PHOTOAPI_MAX_COUNT.toString()
            )
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    /**
     * loadData calls this overload directly with the computed target page, so mPageInfo.page is
     * not used there.
     */
    private fun getPhotoListCommon(page: String, count: String) {
        getPhotoListCommonFromDB(page = page, count = count)
    }

    /**
     * Runs on Dispatchers.Default. Any exception, such as a null mPageInfo, reaches onFailure and
     * falls back to the API path with the same page and count.
     */
    private fun getPhotoListCommonFromDB(page: String, count: String) {
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                Log.d(
                    TAG,
                    "[getPhotoListCommonFromDB] getMediaListDataFromDB,page= " + page
                )
                mLoadingProgress.postValue(0)
                val photoList: List<QCL_MediaEntry>?
                val sortOrder = mPageInfo?.sortOrder
                val sortItem = mPageInfo?.sortItem
                val thumbnailType = GetAlbumAPI.getMediaTypeStringFromInt(mPageInfo!!.albumType)
                // The key is the grid request URL built from page, count, sort and album, so each
                // page and sort combination is cached separately.
                val cacheKey = GetAlbumAPI.getMediaTypeGridUrl(
                    page, count, sortOrder, sortItem, mPageInfo!!.albumType, thumbnailType,
                    mPageInfo?.albumID
                )
                if (cacheKey.isEmpty()) {
                    DebugLog.log("getPhotoListCommonFromDB cacheKey is empty, return null")
                    photoList = null
                } else {
                    val selectedSession = CommonResource.getSelectedSession()
                    val serverId = selectedSession?.server?.uniqueID ?: ""
                    // Null when no id list is stored for this server and key, which makes
                    // photoList null and leads to an API call.
                    val mediaUidList = QuMagieCacheUtil.getMediaUidList(serverId, cacheKey)
                    val mediaNMergeMap =
                        if (mediaUidList == null) null else QuMagieCacheUtil.loadMedias(
                            mediaUidList
                        )

                    // Maps ids to entries in id-list order, leaving null where the stored media or
                    // its entry is missing; ids [a, b, c] with b absent give [A, null, C], which
                    // fails the check below.
                    val list = mediaUidList?.map { mediaNMergeMap?.get(it)?.mediaEntry }
                    // Only a complete cache hit is used; any missing entry falls back to the API
                    photoList = if (mediaNMergeMap != null && list?.all { it != null } == true)
                        list.filterNotNull() else null
                }
                photoList
            }.onSuccess {
                mLoadingProgress.postValue(8)
                Log.e(
                            TAG,
                "[getPhotoListCommonFromDB] page= " + page + ", it null= " + (it == null)
                        )

                // On a hit, isLoading is cleared here because no API callback will run to clear
                // it.
                if (it != null) {
                    isLoading = false
                    updateDataToAdapter(it)
                } else {
                    getPhotoListCommonFromAPI(page = page, count = count)
                }
            }.onFailure {
                        DebugLog.log(it)
                getPhotoListCommonFromAPI(page = page, count = count)
            }
        }
    }

    /**
     * Merges a fetched page by loadDirection: next pages go after the current list, previous pages
     * before it, and any other value replaces it. With current [p3] and a previous page [p2], [p2,
     * p3] is posted. The next branch posts null if the list has no value yet, while the previous
     * branch requires one. Both read mPhotoList.value, which does not include a page that was
     * posted but not yet dispatched.
     */
    private fun updateDataToAdapter(result: List<QCL_MediaEntry>) {
        when (loadDirection) {
            Load_next_page -> {
                val mList = mPhotoList.value?.toMutableList()
                mList?.addAll(result)
                mPhotoList.postValue(mList)
            }
            Load_previous_page -> {
                val mList = result.toMutableList()
                mList.addAll(mPhotoList.value!!)
                mPhotoList.postValue(mList)
            }
            else -> {
                mPhotoList.postValue(result)
            }
        }
    }

    /**
     * Runs on Dispatchers.Default, and future.get() blocks this worker until PhotoListUtil
     * completes the request or it fails.
     */
    private fun getPhotoListCommonFromAPI(page: String, count: String) {
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                Log.d(TAG, "[getPhotoListCommonFromAPI] page= " + page)
                mLoadingProgress.postValue(0)
                val future: RequestFuture<PhotoList> =
                    RequestFuture.newFuture()

                val albumType = mPageInfo!!.albumType
                val albumID = mPageInfo!!.albumID
                val sortOrder = mPageInfo!!.sortOrder
                val sortItem = mPageInfo!!.sortItem
                // The Elvis applies only to the else branch: image search always sends
                // mImageVector, and other pages send the page filter or an empty string.
                val filterString = if (mIsImageSearch) mImageVector else mPageInfo?.filterString
                    ?: ""
                // The condition map is copied into a new HashMap, so the request gets its own map
                // rather than the page info's.
                PhotoListUtil.getPhotoListByAlbumType(albumType,
                    albumID,
                    page,
                    count,
                    sortOrder,
                    sortItem,
                    future,
                    filterString,
                    mPageInfo?.conditionSearchParamsMap?.let { HashMap(it) },
                    isLocalImageSearch = mIsLocalImageSearch,
                    mediaID = mMediaID)

                    future.get()
            }.onSuccess {
                mLoadingProgress.postValue(8)
                isLoading = false
                // Only status "0" builds a list; any other status just ends the loading indicator
                // and leaves mPhotoList unchanged.
                if (it.status == "0") {
                    val result = ArrayList<QCL_MediaEntry>()
                    it.dataList?.forEach { result.add(it.fileItem) }
                    // sortOrder, sortItem and albumID must be non-null here, since this block runs
                    // after runCatching has returned.
                    val sortOrder = mPageInfo?.sortOrder!!
                    val sortItem = mPageInfo?.sortItem!!
                    val thumbnailType =
                        GetAlbumAPI.getMediaTypeStringFromInt(mPageInfo!!.albumType)
                    // Built from the same arguments as the lookup in getPhotoListCommonFromDB, so
                    // it matches the key that path reads.
                    val cacheKey = GetAlbumAPI.getMediaTypeGridUrl(
                        page, count, sortOrder, sortItem, mPageInfo!!.albumType,
                        thumbnailType, mPageInfo?.albumID!!
                    )
                    if(cacheKey.isNotEmpty()){
                    // The two closures receive the fetched list, this view model, the page and the
                    // key, and they run concurrently. awaitAll holds the list update until both
                    // finish; with an empty key they are skipped.
                    val deferredFirst = async(
                        block = SharePhotoViewModelGetPhotoListCommonFromAPIDeferredClosure1x2x1(
                            result,
                            this@SharePhotoViewModel,
                            page,
                            cacheKey
                        )
                    )
                    val deferredSecond = async(
                        block = SharePhotoViewModelGetPhotoListCommonFromAPIDeferredClosure1x2x2(
                            cacheKey,
                            result,
                            this@SharePhotoViewModel
                        )
                    )
                    awaitAll(deferredFirst, deferredSecond)
                }
                    updateDataToAdapter(result)
                } else{
                    mLoadingProgress.postValue(8)
                }

            }.onFailure {
                mLoadingProgress.postValue(8)
                isLoading = false
            }
        }
    }

    /**
     * Records the folder so that loadData keeps later pages on it, then tries the cache for the
     * requested page.
     */
    fun getFolderFile(folderPath: String, page: String) {
        mFolderPath = folderPath
        getFileCacheFromDB(folderPath, page)
    }

    /**
     * Runs on Dispatchers.IO; any exception, including one from a null session, is logged and
     * falls back to the API.
     */
    private fun getFileCacheFromDB(path: String, page: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                Log.e(TAG, "[getFileCacheFromDB] folderPath= " + path)
                // The path is UTF-8 URL-encoded and passed through replaceBlank the same way
                // getFileListFromAPI does it, so both build the same key.
                val folderPath = CommonResource.replaceBlank(URLEncoder.encode(path, "UTF-8"))
                mLoadingProgress.postValue(0)
                val cacheKey: String = GetFolderAPI.getFileListUrl(
                    page,
                    Constants.PHOTOAPI_MAX_COUNT.toString(),
                    folderPath,
                    mPageInfo?.sortItem,
                    mPageInfo?.sortOrder
                )
                // Uses the session's server id, or SystemConfig's id when the session has none.
                val serverId = CommonResource.getSelectedSession().server.uniqueID
                        ?: SystemConfig.getServerID(QuMagieApp.Companion.context)
                val mediaUidList = QuMagieCacheUtil.getMediaUidList(serverId, cacheKey)
                Log.e(TAG, "[getFileCacheFromDB] idList null= " + (mediaUidList == null))

                val mediaNMergeMap =
                    if (mediaUidList == null) null else QuMagieCacheUtil.loadMedias(
                        mediaUidList
                    )

                val defaultMediaList = mediaUidList?.map { mediaNMergeMap?.get(it)?.mediaEntry }
                // Ends the loading indicator before the hit-or-miss decision; the API path posts 0
                // again when it starts.
                mLoadingProgress.postValue(8)
                // In this folder path a missing id list, or an id with no stored media, means a
                // cache miss.
                if (mediaUidList == null || defaultMediaList?.any { it == null } == true) {
                    getFileListFromAPI(page)
                } else {
                    isLoading = false
                    updateDataToAdapter(defaultMediaList as List<QCL_MediaEntry>)
                }
            } catch (e: java.lang.Exception) {
                DebugLog.log(e.message)
                getFileListFromAPI(page)
            }
        }
    }

    /**
     * Requests the folder page with the same page size and sort as the cache lookup; the URL built
     * here is both the request and the cache key.
     */
    private fun getFileListFromAPI(page: String) {
        // Declared outside the coroutine so that onSuccess can pass the exact key used for the
        // request to updateMediaListTable.
        var cacheKey = ""
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                Log.e(TAG, "[getFileListFromAPI] page= " + page)
                mLoadingProgress.postValue(0)
                val future: RequestFuture<PhotoList> =
                    RequestFuture.newFuture()
                cacheKey = GetFolderAPI.getFileListUrl(
                    page,
                    Constants.PHOTOAPI_MAX_COUNT.toString(),
                    CommonResource.replaceBlank(URLEncoder.encode(mFolderPath, "UTF-8")),
                    mPageInfo?.sortItem,
                    mPageInfo?.sortOrder
                )
                GetFolderAPI.getFile(
                    CommonResource.getSelectedSession(),
                    cacheKey,
                    future
                )
                future.get()
            }.onSuccess {
                mLoadingProgress.postValue(8)
                isLoading = false
                // Only status "0" changes anything; for other statuses the list stays as it was.
                if (it?.status == "0") {
                    val result = ArrayList<QCL_MediaEntry>()
                    it.dataList.forEach() { result.add(it.fileItem) }
                    // updateMediaListTable suspends until its IO work finishes, so the list is
                    // posted only after that.
                    updateMediaListTable(page, cacheKey, result)
                    updateDataToAdapter(result)
                }
            }.onFailure {
                mLoadingProgress.postValue(8)
                isLoading = false
            }
        }
    }

    /**
     * Runs the closure built from the folder list, page, view model and key on Dispatchers.IO, and
     * the caller suspends until it returns.
     */
    private suspend fun updateMediaListTable(
        page: String,
        cacheKey: String,
        folderList: List<QCL_MediaEntry>
    ) {
        withContext(
            Dispatchers.IO,
            SharePhotoViewModelUpdateMediaListTableClosure2(
                folderList,
                page,
                this@SharePhotoViewModel,
                cacheKey
            )
        )
    }

    /**
     * The lock makes the check in canLoadMore and the isLoading flag set by loadData one step, so
     * two rapid scroll calls cannot both start a load.
     */
    fun loadMoreData(firstVisiblePosition: Int, pageInfo: PSPageWrapperEntry?) {
        viewModelScope.launch(Dispatchers.Default) {
            synchronized(this@SharePhotoViewModel) {
                val direction = canLoadMore(firstVisiblePosition, pageInfo)
                if (direction != Not_load_more) {
                    loadDirection = direction
                    loadData(loadDirection)
                }
            }
        }
    }

    /**
     * Uses the passed page info rather than the field. Next page needs the list to be short of
     * totalItemNumber, position past 75% of the list, no load running, and currentPages lacking
     * the last page. With 250 items and a page size of 100, the last page is ceil(2.5) = 3, so [1,
     * 2] loads more and [2, 3] does not. Previous page needs position under 10% and page 1 not
     * loaded. A null currentPages blocks next but allows previous.
     */
    private fun canLoadMore(position: Int, mPageInfo: PSPageWrapperEntry?): Int {
        val result = Not_load_more
        val mediaListSize: Int = mPhotoList.value?.size ?: 0
        val totalItemSize: Int = mPageInfo?.totalItemNumber ?: 0
        val currentPages: MutableList<Int>? = mPageInfo?.currentPages
        Log.e(
            TAG,
            "[canLoadMore] mediaListSize= " + mediaListSize + ", totalItemSize= " + totalItemSize + ", position= " + position + ", currentPages= " + currentPages
        )
        if (mediaListSize != totalItemSize //list is not full
            && position > mediaListSize * 0.75 //go down
            && !isLoading //is not loading
        ) {
            if (currentPages != null && !currentPages.contains(
                    Math.ceil(
                        totalItemSize.toDouble() / Constants.PHOTOAPI_MAX_COUNT
                    ).toInt()
                )
            ) {
                return Load_next_page
            }
        } else if (mediaListSize != totalItemSize
            && position < mediaListSize * 0.10
            && !isLoading
        ) {
            if (currentPages != null && currentPages.contains(1)) {
                return Not_load_more
            } else {
                return Load_previous_page
            }
        }

        return result
    }

    /**
     * Turns a direction into a page number and records it in mPageInfo.currentPages: next is the
     * largest page plus one, previous the smallest minus one, so [2, 3] gives 4 and 1. With no
     * currentPages the results are 2 and 0. The list must not be empty, because Collections.max
     * and min throw on an empty list.
     */
    private fun needLoadMore(loadDirection: Int): Int {
        val currentPages: MutableList<Int>? = mPageInfo?.currentPages
        Log.e(TAG, "[needLoadMore] loadDirection= " + loadDirection + ", currentPages= " + currentPages)
        when (loadDirection) {
            Not_load_more -> {
                return 0
            }
            Load_next_page -> {
                val max = if (currentPages != null) Collections.max(currentPages) else 1
                val nextPage = max + 1
                if (currentPages != null && !currentPages.contains(nextPage)) {
                    currentPages.add(nextPage)
                }
                return nextPage
            }
            Load_previous_page -> {
                val min = if (currentPages != null) Collections.min(currentPages) else 1
                val previousPage = min - 1
                if (currentPages != null && !currentPages.contains(previousPage)) {
                    currentPages.add(previousPage)
                }
                return previousPage
            }
        }

        return 0
    }

    /**
     * Marks loading, reserves the target page, and routes it to the folder or album fetch
     * depending on mFolderPath.
     */
    private fun loadData(loadDirection: Int) {
        isLoading = true
        val targetPage = needLoadMore(loadDirection)
        Log.e(TAG, "[loadData] targetPage= $targetPage")

        if (mFolderPath.isNotEmpty())
            getFolderFile(mFolderPath, targetPage.toString())
        else
            getPhotoListCommon(targetPage.toString(), Constants.PHOTOAPI_MAX_COUNT.toString())
    }

    /**
     * Above 75% of the page size, pageNum selects the smallest of currentPages; below 10% it
     * selects the largest; otherwise the page is kept. With size 100 and [2, 3], pageNum 80 gives
     * 2 and pageNum 5 gives 3, and a missing list gives 1. currentPages is then reset to just that
     * page, so paging restarts from it.
     */
    fun initPageInfo(pageInfo: PSPageWrapperEntry?, pageNum: Int) {
        pageInfo?.page =
            if (pageNum.toDouble() > Constants.PHOTOAPI_MAX_COUNT * 0.75) {
                pageInfo.currentPages?.let { Collections.min(it) } ?: 1
            } else if (pageNum.toDouble() < Constants.PHOTOAPI_MAX_COUNT * 0.1) {
                pageInfo.currentPages?.let { Collections.max(it) } ?: 1
            } else {
                pageInfo!!.page
            }
        pageInfo?.currentPages = ArrayList()
        pageInfo?.currentPages?.add(pageInfo.page)
        mPageInfo = pageInfo
    }
}
