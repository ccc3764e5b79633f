/*
 * Loads the media grid for one album screen in stages chosen by the code in mAlbumType. First, a
 * timeline request stores the month and day structure in mTimeLineStructure. Next, a count request
 * replaces mGridViewData and turns its photo and video totals into empty SimpleData placeholders,
 * published through mSimpleData. Then getPhotoList fetches pages and hands each non-empty page to
 * a closure object run on Dispatchers.Default. Page keys in mAPIQueue stop the same page being
 * requested twice at once, and loadPhotos resets that queue before a reload. Similar-photo,
 * time-lapse and removal flows use AsyncTasks and closures that share the same grid objects and
 * the local media database.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.orhanobut.logger.Logger
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource.getSelectedSession
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewModel.QuMagiePhotoViewModel
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.photos.detail.SimilarPhotoInfo
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarPhotoList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagieV2.util.SortUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Extends QuMagiePhotoViewModel, whose m-prefixed fields (mGridViewData, mSimpleData, mAPIQueue,
 * mAlbumType and the LiveData flags) hold the grid state every request below reads and writes.
 * Several fetchers are open, so a subclass can replace the burst, time-lapse and timeline steps
 * while keeping the routing in loadPhotos and getPhotoList.
 */
open class QuMagieAlbumPhotoViewModel : QuMagiePhotoViewModel() {

    protected var mDuplicateAPIQueue = ArrayList<String>()

    /**
     * Set to true by removeAlbumItemCallback after a removal from an album whose type code is 5.
     */
    var refreshMyAlbumItem = MutableLiveData<Boolean>()

    /**
     * Receives the burst album's total photo count from getBurstGridList, read from mGridViewData,
     * when the checked sort option is not 0.
     */
    open var updateBurstPhotoCountUI = MutableLiveData<Int>()

    /**
     * Receives View.GONE from getBurstGridList when the checked sort option is 0, so it carries a
     * visibility value rather than a count.
     */
    open var showBurstPhotoCountUI = MutableLiveData<Int>()

    /**
     * Posted by UpdateTimelapseVideoTask with the number of time-lapse videos written into the
     * front of the grid, and only when that number is above zero.
     */
    open var updateTimeLapseVideoCount = MutableLiveData<Int>()

    open var updateSimpleData = MutableLiveData<ArrayList<SimpleData>>()

    var updateUI = MutableLiveData<Boolean>()

    /**
     * Last non-zero time-lapse video count written by UpdateTimelapseVideoTask.
     */
    private var mTimeLapseVideoCount = 0

    /**
     * Media records built by GetSimilarPhotoList, one for each id in each similar group. Entries
     * are only appended here, and UpdateSimilarPhotoTask writes the whole list to the database.
     */
    val duplicateMediaArrayList = ArrayList<Media>()


    /**
     * Starts or restores the grid for albumId. The body runs on the main dispatcher because it
     * sets LiveData values directly. A fresh load happens when no grid is cached or renew is true.
     * Sort option and order are read again from SortUtil on each fresh load, so later page
     * requests use the current choice.
     */
    override fun loadPhotos(renew: Boolean, albumId : String?) {
        viewModelScope.launch(Dispatchers.Main){
            // Cancelling requests and replacing mAPIQueue come first, so page keys left by an
            // earlier load no longer block the same page numbers here.
            RetrofitManager.getInstance().cancelAllRequest()
            mAPIQueue = ArrayList()
            mAlbumId = albumId
            if (mGridViewData == null || renew) {
                mLoadingProgress.value = View.VISIBLE
                mSortOption  = SortUtil.getSortOptionString(mContext)
                mSortOrder  = SortUtil.getSortOrderString(mContext)
                if (renew) {
                    // On renew the old list is emptied and published at once, so the grid clears
                    // while the new timeline loads.
                    if (mGridViewData != null) {
                        mGridViewData!!.simpleDataList.clear()
                        mSimpleData.value = mGridViewData!!.simpleDataList
                    }
                }
                // album type codes
                when (mAlbumType) {
                    // Codes 0 to 3 share the AI timeline with a category string; its callback
                    // picks the matching count request from that same string.
                    0 -> {
                        getAIAlbumTimeLine("face")
                    }
                    2 -> {
                        getAIAlbumTimeLine("keyword_id")
                    }
                    3 -> {
                        getAIAlbumTimeLine("location")
                    }
                    1 -> {
                        getAIAlbumTimeLine("object")
                    }
                    // Code 13 takes the recently imported path, whose requests do not send
                    // mAlbumId.
                    13 -> {
                        getRecentlyImportedTimeLine()
                    }
                    // Codes 4, 5, 6, 9 and 10 share the album timeline request; getTimeline
                    // receives the code so its callback can choose the count request.
                    4 -> {
                        getTimeline(4)
                    }
                    5 -> {
                        getTimeline(5)
                    }
                    6 -> {
                        getTimeline(6)
                    }
                    // Code 8 skips the timeline step and loads similar-photo groups instead.
                    8 -> {
                        getSimilarGridList()
                    }
                    // Codes 7, 11, 12 and 14 share the media-type timeline, keyed by a type string
                    // rather than the album id. A code not listed in this when starts no request.
                    12 -> {
                        getMediaTypeTimeLine("live_photo")
                    }
                    11 -> {
                        getMediaTypeTimeLine("360")
                    }
                    14 -> {
                        getMediaTypeTimeLine("favorites")
                    }
                    10 -> {
                        getTimeline(10)
                    }
                    9 -> {
                        getTimeline(9)
                    }
                    7 -> {
                        getMediaTypeTimeLine("videos_only")
                    }
                }
            } else {
                // Cached path: no request is sent and the existing list object is published again.
                mSimpleData.value = mGridViewData!!.simpleDataList
            }
        }
    }

    /**
     * First stage for codes 4, 5, 6, 9 and 10. On success it stores the timeline in
     * mTimeLineStructure before calling the count request, because fillTimelineData in each count
     * callback dereferences that field. Unlike the AI and media-type timelines it does not empty
     * mSimpleData first, so the old grid stays on screen until the count arrives.
     */
    protected open fun getTimeline(albumType : Int){
        mLoadingProgress.value = View.VISIBLE
        mErrorPage.value = false
        GetAlbumAPI.getAlbumPhotoTimeLine(getSelectedSession(),
            Constants.PhotoFolder.ALBUM_PHOTOS, mSortOrder,
            NOT_SHOW_STACK, mAlbumId, object : ApiCallback<TimeLineData> {
                override fun onSuccess(timeLineData: TimeLineData?) {
                    mTimeLineStructure = timeLineData
                    // Code 4 goes to getEventsGridCount, 5 and 6 share getMyAlbumGridCount, 9 goes
                    // to getBurstGridCount and 10 to getTimeLapseGridCount; any other code only
                    // stores the timeline.
                    when (albumType) {
                        4 -> {
                            getEventsGridCount()
                        }
                        5, 6 -> {
                            getMyAlbumGridCount()
                        }
                        9 -> {
                            getBurstGridCount()
                        }
                        10 -> {
                            getTimeLapseGridCount()
                        }
                    }
                }

                override fun onError(error: ApiErrorException) {
                    Logger.d("getTimeLine fail")
                    mLoadingProgress.value = View.GONE
                    // The error page is shown only when there is no grid content to keep, and the
                    // snackbar reports the error in either case.
                    if (mTimeLineStructure == null || mGridViewData == null || mGridViewData!!.simpleDataList.isEmpty()) {
                        mErrorPage.value = true
                    }
                    mSnackbar.value = Event(error)
                }
            })
    }

    /**
     * Count stage for code 10. It replaces mGridViewData with the response, adds timeline headers
     * through fillTimelineData, then rebuilds one empty SimpleData per photo and video; 40 photos
     * and 2 videos give 42 placeholders. Unlike the other count stages it publishes
     * getTimelapseZoomMergeDataList for the current view type name.
     */
    private fun getTimeLapseGridCount(){
        GetAlbumAPI.getTimeLapseGridCount(getSelectedSession(),mAlbumId, object : ApiCallback<PhotoList>{
            override fun onSuccess(photoList: PhotoList?) {
                try {
                    mLoadingProgress.value = View.GONE
                    mGridViewData = photoList
                    fillTimelineData()
                    val totalCount = mGridViewData!!.photoCount.toInt() + mGridViewData!!.videoCount.toInt()
                    mShowShowcase.value = Event(totalCount)
                    mGridViewData!!.simpleDataList.clear()
                    for (p in 0 until totalCount) {
                        mGridViewData!!.simpleDataList.add(SimpleData())
                    }
                    mSimpleData.value = mGridViewData!!.getTimelapseZoomMergeDataList(mViewType!!.name)
                } catch (e: NumberFormatException) {
                    mLoadingProgress.value = View.GONE
                    mErrorPage.value = true
                    val message = mContext?.getString(R.string.thumbnail_is_not_ready)
                    mErrorPageString.value = message
                }
            }

            // The error page appears only if no grid is loaded or the loaded one has no dataList
            // entries; the snackbar is shown in both cases.
            override fun onError(error: ApiErrorException) {
                mLoadingProgress.value = View.GONE
                if (mGridViewData != null) {
                    if (mGridViewData!!.dataList.size == 0) {
                        mErrorPage.value = true
                    }
                } else {
                    mErrorPage.value = true
                }
                mSnackbar.value = Event(error)
            }
        })
    }

    /**
     * Count stage for code 9, open for subclasses. It follows the shared count steps: hide
     * loading, take the response as mGridViewData, add headers, rebuild the placeholders and
     * publish the zoom-merged list. mViewType must be set before this runs, since its name is read
     * with !!.
     */
    open fun getBurstGridCount(){
        GetAlbumAPI.getBurstGridCount(getSelectedSession(),mAlbumId, object : ApiCallback<PhotoList>{
            override fun onSuccess(photoList: PhotoList?) {
                try {
                    mLoadingProgress.value = View.GONE
                    mGridViewData = photoList
                    fillTimelineData()
                    val totalCount = mGridViewData!!.photoCount.toInt() + mGridViewData!!.videoCount.toInt()
                    mShowShowcase.value = Event(totalCount)
                    mGridViewData!!.simpleDataList.clear()
                    for (p in 0 until totalCount) {
                        mGridViewData!!.simpleDataList.add(SimpleData())
                    }
                    mSimpleData.value = mGridViewData!!.getZoomMergeDataList(mViewType!!.name)
                } catch (e: NumberFormatException) {
                    mLoadingProgress.value = View.GONE
                    mErrorPage.value = true
                    val message = mContext?.getString(R.string.thumbnail_is_not_ready)
                    mErrorPageString.value = message
                }
            }

            override fun onError(error: ApiErrorException) {
                mLoadingProgress.value = View.GONE
                if (mGridViewData != null) {
                    if (mGridViewData!!.dataList.size == 0) {
                        mErrorPage.value = true
                    }
                } else {
                    mErrorPage.value = true
                }
                mSnackbar.value = Event(error)
            }
        })
    }

    /**
     * First stage for codes 7, 11, 12 and 14. It shows loading, publishes an empty list so the
     * grid clears, and hides the error page before asking for the timeline of mediaType. On
     * success the same string goes to getMediaTypeGridCount, so the count matches the timeline.
     */
    private fun getMediaTypeTimeLine(mediaType : String){
        mLoadingProgress.value = View.VISIBLE
        mSimpleData.value = ArrayList()
        mErrorPage.value = false
        GetAlbumAPI.getMediaTypeTimeLine(getSelectedSession(), mSortOrder,
            mediaType, object : ApiCallback<TimeLineData> {
                override fun onSuccess(timeLineData: TimeLineData?) {
                    mTimeLineStructure = timeLineData
                    getMediaTypeGridCount(mediaType)
                }

                // The error page appears only while mTimeLineStructure is still null, so a
                // structure stored by an earlier request keeps it hidden.
                override fun onError(error: ApiErrorException) {
                    Logger.d("getTimeLine fail")
                    mLoadingProgress.value = View.GONE
                    if (mTimeLineStructure == null) {
                        mErrorPage.value = true
                    }
                    mSnackbar.value = Event(error)
                }
            })
    }

    /**
     * Runs inside each count callback right after mGridViewData is replaced, and needs
     * mTimeLineStructure from the timeline request before it. With checked sort option 0 it
     * appends one header per month to simpleTimeList and one per day to simpleDayTimeList, then
     * returns without touching simpleDataList. Otherwise it sizes simpleDataList with empty
     * placeholders, records the total in mPhotoCount and publishes the list.
     */
    private fun fillTimelineData() {
        if (SortUtil.getCheckedSortOption(mContext) == 0) {
            // month and day headers as "label,photoCount,videoCount"
            for (timeLineDataList in mTimeLineStructure!!.dataList) {
                // A month with 12 photos and 3 videos becomes its label followed by ",12,3"; each
                // header is a SimpleData of type 1.
                val monthString = String.format("%s,%s,%s",
                    timeLineDataList.timeLine.yearMonth,
                    timeLineDataList.timeLine.photoCount,
                    timeLineDataList.timeLine.videoCount)
                // Headers are appended to the lists of the mGridViewData just assigned, and
                // nothing here clears those lists first.
                mGridViewData!!.simpleTimeList.add(SimpleData(monthString, 1))
                for (timeLineZero in timeLineDataList.timeLine.timeLineZero) {
                    val dayString = String.format("%s,%s,%s",
                        timeLineZero.date.date,
                        timeLineZero.date.pictureCount,
                        timeLineZero.date.videoCount)
                    mGridViewData!!.simpleDayTimeList.add(SimpleData(dayString, 1))
                }
            }
            return
        }
        // Sort option other than 0: photoCount 40 and videoCount 2 give mPhotoCount 42 and 42
        // empty entries.
        val totalCount = mGridViewData!!.photoCount.toInt() + mGridViewData!!.videoCount.toInt()
        mPhotoCount = totalCount
        mGridViewData!!.simpleDataList.clear()
        for (p in 0 until totalCount) {
            mGridViewData!!.simpleDataList.add(SimpleData())
        }
        // Sets the value directly, so it must run on the main thread. The callers run it, then
        // clear and refill the same list themselves.
        mSimpleData.value = mGridViewData!!.simpleDataList
        // Posted rather than set, so the hide reaches the main thread after the current work
        // finishes.
        mLoadingProgress.postValue(View.GONE)
    }

    /**
     * Paging entry, called with page numbers as strings. The page is recorded on mGridViewData,
     * and UpdateTimelapseGridPhoto later reads it to compute where to write. Each branch sends
     * mPhotoSingleCount as the item count.
     */
    override fun getPhotoList(page: String, count: String) {
        mLoadingProgress.value = View.VISIBLE
        if (mGridViewData != null) {
            mGridViewData!!.page = page
        }
        // The page key is added to mAPIQueue while its request is running and removed in both
        // callbacks. This stops the same page being fetched twice at once.
        if (!mAPIQueue.contains(page)) {
            mAPIQueue.add(page)
            // The routing must stay in step with loadPhotos: each code started there needs a page
            // fetcher here.
            when (mAlbumType) {
                0 -> {
                    getFaceGridList(page, mPhotoSingleCount.toString())
                }
                2 -> {
                    getTagsGridList(page, mPhotoSingleCount.toString())
                }
                3 -> {
                    getLocationsGridList(page, mPhotoSingleCount.toString())
                }
                1 -> {
                    getObjectGridList(page, mPhotoSingleCount.toString())
                }
                13 -> {
                    getRecentlyImportedGridList(page, mPhotoSingleCount.toString())
                }
                7 -> {
                    getMediaTypeGridList(page, mPhotoSingleCount.toString(), "videos_only")
                }
                // For code 8 the page number is not used, and its key stays in mAPIQueue until
                // UpdateSimilarPhotoTask clears the whole queue in onPostExecute.
                8 -> {
                    getSimilarGridData()
                }
                11 -> {
                    getMediaTypeGridList(page, mPhotoSingleCount.toString(), "360")
                }
                12 -> {
                    getMediaTypeGridList(page, mPhotoSingleCount.toString(), "live_photo")
                }
                4 -> {
                    getEventGridList(page, mPhotoSingleCount.toString())
                }
                14 -> {
                    getFavoriteGridList(page, mPhotoSingleCount.toString())
                }
                5, 6 -> {
                    getMyAlbumGridList(page, mPhotoSingleCount.toString())
                }
                9 -> {
                    getBurstGridList(page, mPhotoSingleCount.toString())
                }
                10 -> {
                    getTimeLapseGridList(page, mPhotoSingleCount.toString())
                }
            }
        }
    }

    /**
     * getPhotoList routes code 10 here. The body is empty in this class, so an override supplies
     * any time-lapse page loading.
     */
    open fun getTimeLapseGridList(page: String, count: String) {
    }

    /**
     * Shows the deleting indicator with postValue, which works from any thread, then hands
     * deleteItem and inViewer to a closure object run on Dispatchers.Default. The function returns
     * once that coroutine is launched, not when the deletion ends.
     */
    public override suspend fun moveToTrashCan(
        deleteItem: ArrayList<SimpleData>, inViewer: Boolean) {
        mDeletingProgress.postValue(View.VISIBLE)
        viewModelScope.launch(
            Dispatchers.Default,
            block = QuMagieAlbumPhotoViewModelMoveToTrashCanClosure2(
                deleteItem,
                this@QuMagieAlbumPhotoViewModel,
                inViewer
            )
        )
    }

    /**
     * Must run on the main thread, since it sets LiveData values directly. Codes 8 and 10 reload
     * from scratch with renew. Every other code only republishes simpleDataList, so the removed
     * entries must already be gone from that list.
     */
    fun updatePhotoList() {
        mDeletingProgress.value = View.GONE
        val message = mContext!!.getString(R.string.str_items_removed)
        mToastMessage.value = Event(message)
        when (mAlbumType) {
            8 -> {
                loadPhotos(true, mAlbumId)
            }
            10 -> {
                loadPhotos(true, mAlbumId)
            }
            else ->
                mSimpleData.value = mGridViewData!!.simpleDataList
        }
    }

    /**
     * Count stage for code 0, chosen in getAIAlbumTimeLine's callback when the category is face.
     * It follows the shared count steps; both counts must convert to integers, or the catch block
     * shows the thumbnail-not-ready error page.
     */
    private fun getFaceGridCount() {
        GetAlbumAPI.getFaceGridCount(getSelectedSession(), mAlbumId, object : ApiCallback<PhotoList> {
            override fun onSuccess(photoList: PhotoList?) {
                try {
                    mLoadingProgress.value = View.GONE
                    mGridViewData = photoList
                    fillTimelineData()
                    val totalCount = mGridViewData!!.photoCount.toInt() +
                            mGridViewData!!.videoCount.toInt()
                    mShowShowcase.value = Event(totalCount)
                    mGridViewData!!.simpleDataList.clear()
                    for (p in 0 until totalCount) {
                        mGridViewData!!.simpleDataList.add(SimpleData())
                    }
                    mSimpleData.value = mGridViewData!!.getZoomMergeDataList(mViewType!!.name)
                } catch (e: NumberFormatException) {
                    mLoadingProgress.value = View.GONE
                    mErrorPage.value = true
                    val message = mContext?.getString(R.string.thumbnail_is_not_ready)
                    mErrorPageString.value = message
                }
            }

            override fun onError(error: ApiErrorException) {
                mLoadingProgress.value = View.GONE
                if (mGridViewData != null) {
                    if (mGridViewData!!.dataList.size == 0) {
                        mErrorPage.value = true
                    }
                } else {
                    mErrorPage.value = true
                }
                mSnackbar.value = Event(error)
            }
        })
    }

    /**
     * Fetches one face-album page with the current sort option and order. The page key is removed
     * from mAPIQueue first, so a failed or empty page can be requested again. Only a non-empty
     * dataList goes to the closure run on Dispatchers.Default; an empty page just hides loading.
     */
    private fun getFaceGridList(page: String, count: String) {
        GetAlbumAPI.getFaceGrid(getSelectedSession(), mAlbumId, page, count,
            mSortOption, mSortOrder, object : ApiCallback<PhotoList> {
                override fun onSuccess(photoList: PhotoList?) {
                    mLoadingProgress.value = View.GONE
                    mAPIQueue!!.remove(page)
                    if (photoList?.dataList != null && photoList.dataList.isNotEmpty()) {
                        viewModelScope.launch(
                            Dispatchers.Default,
                            block = QuMagieAlbumPhotoViewModelGetFaceGridListOnSuccessClosure1x1(
                                this@QuMagieAlbumPhotoViewModel, photoList)
                        )
                    }
                }

                // An error hides loading and shows the snackbar but never the error page, so slots
                // filled by earlier pages stay visible.
                override fun onError(error: ApiErrorException) {
                    Logger.d(error.message)
                    mAPIQueue!!.remove(page)
                    mLoadingProgress.value = View.GONE
                    mSnackbar.value = Event(error)
                }
            })
    }

    /**
     * First stage for codes 0 to 3. albumType is the category string sent to the server, and on
     * success it also selects the count request: face, keyword_id, object or location. Any other
     * string stores the timeline and requests no count.
     */
    private fun getAIAlbumTimeLine(albumType : String){
        mLoadingProgress.value = View.VISIBLE
        mSimpleData.value = ArrayList()
        mErrorPage.value = false
        GetAlbumAPI.getAiTypeAlbumTimeLine(getSelectedSession(), mAlbumId, mSortOrder,
            albumType, object : ApiCallback<TimeLineData> {
                override fun onSuccess(timeLineData: TimeLineData?) {
                    mTimeLineStructure = timeLineData

                    when (albumType) {
                        "face" -> {
                            getFaceGridCount()
                        }
                        "keyword_id" -> {
                            getTagsGridCount()
                        }
                        "object" -> {
                            getObjectGridCount()
                        }
                        "location" -> {
                            getLocationsGridCount()
                        }
                    }
                }

                override fun onError(error: ApiErrorException) {
                    Logger.d("getTimeLine fail")
                    mLoadingProgress.value = View.GONE
                    if (mTimeLineStructure == null) {
                        mErrorPage.value = true
                    }
                    mSnackbar.value = Event(error)
                }
            })
    }

    private fun getFaceTimeLine(){
        mLoadingProgress.value = View.VISIBLE
        mSimpleData.value = ArrayList()
        mErrorPage.value = false
        GetAlbumAPI.getFaceTimeLine(getSelectedSession(), mAlbumId, mSortOrder,
            object : ApiCallback<TimeLineData> {
                override fun onSuccess(timeLineData: TimeLineData?) {
                    mTimeLineStructure = timeLineData

                }

                override fun onError(error: ApiErrorException) {
                    Logger.d("getTimeLine fail")
                    if (mTimeLineStructure == null) {
                        mErrorPage.value = true
                    }
                    mSnackbar.value = Event(error)
                }
            })
    }

    private fun getObjectTimeLine(){

    }

    private fun getObjectTimeLineMedia(result : TimeLineData){

    }

    private fun getFaceTimeLineMedia(result : TimeLineData){

    }

    /**
     * Count stage for the object category, code 1, with the same steps and error handling as the
     * other count requests.
     */
    private fun getObjectGridCount() {
        GetAlbumAPI.getObjectGridCount(getSelectedSession(), mAlbumId,
            object : ApiCallback<PhotoList> {
                override fun onSuccess(photoList: PhotoList?) {
                    try {
                        mLoadingProgress.value = View.GONE
                        mGridViewData = photoList
                        fillTimelineData()
                        val totalCount = mGridViewData!!.photoCount.toInt() +
                                mGridViewData!!.videoCount.toInt()
                        mShowShowcase.value = Event(totalCount)
                        mGridViewData!!.simpleDataList.clear()
                        for (p in 0 until totalCount) {
                            mGridViewData!!.simpleDataList.add(SimpleData())
                        }
                        mSimpleData.value = mGridViewData!!.getZoomMergeDataList(mViewType!!.name)
                    } catch (e: NumberFormatException) {
                        mLoadingProgress.value = View.GONE
                        mErrorPage.value = true
                        val message = mContext?.getString(R.string.thumbnail_is_not_ready)
                        mErrorPageString.value = message
                    }
                }

                override fun onError(error: ApiErrorException) {
                    mLoadingProgress.value = View.GONE
                    if (mGridViewData != null) {
                        if (mGridViewData!!.dataList.size == 0) {
                            mErrorPage.value = true
                        }
                    } else {
                        mErrorPage.value = true
                    }
                    mSnackbar.value = Event(error)
                }
            })
    }

    /**
     * Page fetch for code 1. Both callbacks drop the page key first; a page with at least one
     * entry goes to its closure on Dispatchers.Default.
     */
    private fun getObjectGridList(page: String, count: String) {
        GetAlbumAPI.getObjectGrid(getSelectedSession(), mAlbumId,
            page, count, mSortOption, mSortOrder,
            object : ApiCallback<PhotoList> {
                override fun onSuccess(photoList: PhotoList?) {
                    mLoadingProgress.value = View.GONE
                    mAPIQueue!!.remove(page)
                    if (photoList?.dataList != null && photoList.dataList.size > 0) {
                        viewModelScope.launch(
                            Dispatchers.Default,
                            block = QuMagieAlbumPhotoViewModelGetObjectGridListOnSuccessClosure1x1(
                                this@QuMagieAlbumPhotoViewModel, photoList)
                        )
                    }
                }

                override fun onError(error: ApiErrorException) {
                    Logger.d(error.message)
                    mAPIQueue!!.remove(page)
                    mLoadingProgress.value = View.GONE
                    mSnackbar.value = Event(error)
                }
            })
    }

    /**
     * Count stage for the keyword_id category, code 2. Counts of 0 and 0 give an empty placeholder
     * list that is still published.
     */
    private fun getTagsGridCount() {
        GetAlbumAPI.getTagsGridCount(getSelectedSession(), mAlbumId,
            object : ApiCallback<PhotoList> {
                override fun onSuccess(photoList: PhotoList?) {
                    try {
                        mLoadingProgress.value = View.GONE
                        mGridViewData = photoList
                        fillTimelineData()
                        val totalCount = mGridViewData!!.photoCount.toInt() + mGridViewData!!.videoCount.toInt()
                        mShowShowcase.value = Event(totalCount)
                        mGridViewData!!.simpleDataList.clear()
                        for (p in 0 until totalCount) {
                            mGridViewData!!.simpleDataList.add(SimpleData())
                        }
                        mSimpleData.value = mGridViewData!!.getZoomMergeDataList(mViewType!!.name)
                    } catch (e: NumberFormatException) {
                        mLoadingProgress.value = View.GONE
                        mErrorPage.value = true
                        val message = mContext?.getString(R.string.thumbnail_is_not_ready)
                        mErrorPageString.value = message
                    }
                }

                override fun onError(error: ApiErrorException) {
                    mLoadingProgress.value = View.GONE
                    if (mGridViewData != null) {
                        if (mGridViewData!!.dataList.size == 0) {
                            mErrorPage.value = true
                        }
                    } else {
                        mErrorPage.value = true
                    }
                    mSnackbar.value = Event(error)
                }
            })
    }

    /**
     * Page fetch for code 2, sending mAlbumId with the sort option and order read at the last
     * fresh load.
     */
    private fun getTagsGridList(page: String, count: String) {
        GetAlbumAPI.getTagsGrid(getSelectedSession(), mAlbumId,
            page, count, mSortOption, mSortOrder,
            object : ApiCallback<PhotoList> {
                override fun onSuccess(photoList: PhotoList?) {
                    mLoadingProgress.value = View.GONE
                    mAPIQueue!!.remove(page)
                    if (photoList?.dataList != null && photoList.dataList.size > 0) {
                        viewModelScope.launch(
                            Dispatchers.Default,
                            block = QuMagieAlbumPhotoViewModelGetTagsGridListOnSuccessClosure1x1(
                                this@QuMagieAlbumPhotoViewModel, photoList)
                        )
                    }
                }

                override fun onError(error: ApiErrorException) {
                    Logger.d(error.message)
                    mAPIQueue!!.remove(page)
                    mLoadingProgress.value = View.GONE
                    mSnackbar.value = Event(error)
                }
            })
    }

    /**
     * Count stage for the location category, code 3.
     */
    private fun getLocationsGridCount() {
        GetAlbumAPI.getLocationsGridCount(getSelectedSession(), mAlbumId,
            object : ApiCallback<PhotoList> {
                override fun onSuccess(photoList: PhotoList?) {
                    try {
                        mLoadingProgress.value = View.GONE
                        mGridViewData = photoList
                        fillTimelineData()
                        val totalCount = mGridViewData!!.photoCount.toInt() +
                                mGridViewData!!.videoCount.toInt()
                        mShowShowcase.value = Event(totalCount)
                        mGridViewData!!.simpleDataList.clear()
                        for (p in 0 until totalCount) {
                            mGridViewData!!.simpleDataList.add(SimpleData())
                        }
                        mSimpleData.value = mGridViewData!!.getZoomMergeDataList(mViewType!!.name)
                    } catch (e: NumberFormatException) {
                        mLoadingProgress.value = View.GONE
                        mErrorPage.value = true
                        val message = mContext?.getString(R.string.thumbnail_is_not_ready)
                        mErrorPageString.value = message
                    }
                }

                override fun onError(error: ApiErrorException) {
                    mLoadingProgress.value = View.GONE
                    if (mGridViewData != null) {
                        if (mGridViewData!!.dataList.size == 0) {
                            mErrorPage.value = true
                        }
                    } else {
                        mErrorPage.value = true
                    }
                    mSnackbar.value = Event(error)
                }
            })
    }

    /**
     * Page fetch for code 3. On error it reports through the snackbar only and keeps slots that
     * are already filled.
     */
    private fun getLocationsGridList(page: String, count: String) {
        GetAlbumAPI.getLocationsGrid(getSelectedSession(), mAlbumId,
            page, count, mSortOption, mSortOrder,
            object : ApiCallback<PhotoList> {
                override fun onSuccess(photoList: PhotoList?) {
                    mLoadingProgress.value = View.GONE
                    mAPIQueue!!.remove(page)
                    if (photoList?.dataList != null && photoList.dataList.size > 0) {
                        viewModelScope.launch(
                            Dispatchers.Default,
                            block = QuMagieAlbumPhotoViewModelGetLocationsGridListOnSuccessClosure1x1(
                                this@QuMagieAlbumPhotoViewModel, photoList)
                        )
                    }
                }

                override fun onError(error: ApiErrorException) {
                    Logger.d(error.message)
                    mAPIQueue!!.remove(page)
                    mLoadingProgress.value = View.GONE
                    mSnackbar.value = Event(error)
                }
            })
    }

    /**
     * Count stage for code 13, which does not send mAlbumId; it is called only after
     * getRecentlyImportedTimeLine has stored its timeline.
     */
    private fun recentlyImportedGridCount() {
        GetAlbumAPI.getRecentlyImportedGridCount(getSelectedSession(),
            object : ApiCallback<PhotoList> {
                override fun onSuccess(photoList: PhotoList?) {
                    try {
                        mLoadingProgress.value = View.GONE
                        mGridViewData = photoList
                        fillTimelineData()
                        val totalCount = mGridViewData!!.photoCount.toInt() +
                                mGridViewData!!.videoCount.toInt()
                        mShowShowcase.value = Event(totalCount)
                        mGridViewData!!.simpleDataList.clear()
                        for (p in 0 until totalCount) {
                            mGridViewData!!.simpleDataList.add(SimpleData())
                        }
                        mSimpleData.value = mGridViewData!!.getZoomMergeDataList(mViewType!!.name)
                    } catch (e: NumberFormatException) {
                        mLoadingProgress.value = View.GONE
                        mErrorPage.value = true
                        val message = mContext?.getString(R.string.thumbnail_is_not_ready)
                        mErrorPageString.value = message
                    }
                }

                override fun onError(error: ApiErrorException) {
                    mLoadingProgress.value = View.GONE
                    if (mGridViewData != null) {
                        if (mGridViewData!!.dataList.size == 0) {
                            mErrorPage.value = true
                        }
                    } else {
                        mErrorPage.value = true
                    }
                    mSnackbar.value = Event(error)
                }
            })
    }

    private fun getRecentlyImportedTimeLineMedia(result : TimeLineData){

    }

    /**
     * Page fetch for code 13, sending page, count and sort order but no album id or sort option.
     */
    private fun getRecentlyImportedGridList(page: String, count: String) {
        GetAlbumAPI.getRecentlyImportedGrid(getSelectedSession(), page,
            count, mSortOrder, object : ApiCallback<PhotoList> {
                override fun onSuccess(photoList: PhotoList?) {
                    mLoadingProgress.value = View.GONE
                    mAPIQueue!!.remove(page)
                    if (photoList?.dataList != null && photoList.dataList.size > 0) {
                        viewModelScope.launch(
                            Dispatchers.Default,
                            block = QuMagieAlbumPhotoViewModelGetRecentlyImportedGridListOnSuccessClosure1x1(
                                this@QuMagieAlbumPhotoViewModel,
                                photoList
                            )
                        )
                    }
                }

                override fun onError(error: ApiErrorException) {
                    Logger.d(error.message)
                    mAPIQueue!!.remove(page)
                    mLoadingProgress.value = View.GONE
                    mSnackbar.value = Event(error)
                }
            })
    }

    /**
     * Count stage for code 4, reached from getTimeline's callback.
     */
    private fun getEventsGridCount() {
        GetAlbumAPI.getEventsGridCount(getSelectedSession(), mAlbumId,
            object : ApiCallback<PhotoList> {
                override fun onSuccess(photoList: PhotoList?) {
                    try {
                        mLoadingProgress.value = View.GONE
                        mGridViewData = photoList
                        fillTimelineData()
                        val totalCount = mGridViewData!!.photoCount.toInt() +
                                mGridViewData!!.videoCount.toInt()
                        mShowShowcase.value = Event(totalCount)
                        mGridViewData!!.simpleDataList.clear()
                        for (p in 0 until totalCount) {
                            mGridViewData!!.simpleDataList.add(SimpleData())
                        }
                        mSimpleData.value = mGridViewData!!.getZoomMergeDataList(mViewType!!.name)
                    } catch (e: NumberFormatException) {
                        mLoadingProgress.value = View.GONE
                        mErrorPage.value = true
                        val message = mContext?.getString(R.string.thumbnail_is_not_ready)
                        mErrorPageString.value = message
                    }
                }

                override fun onError(error: ApiErrorException) {
                    mLoadingProgress.value = View.GONE
                    if (mGridViewData != null) {
                        if (mGridViewData!!.dataList.size == 0) {
                            mErrorPage.value = true
                        }
                    } else {
                        mErrorPage.value = true
                    }
                    mSnackbar.value = Event(error)
                }
            })
    }

    private fun getFavoriteGridCount() {
        GetAlbumAPI.getFavoriteGridCount(getSelectedSession(),
            object : ApiCallback<PhotoList> {
                override fun onSuccess(photoList: PhotoList?) {
                    mLoadingProgress.value = View.GONE
                    mGridViewData = photoList
                    fillTimelineData()
                    val totalCount = mGridViewData!!.photoCount.toInt() +
                            mGridViewData!!.videoCount.toInt()
                    mGridViewData!!.simpleDataList.clear()
                    for (p in 0 until totalCount) {
                        mGridViewData!!.simpleDataList.add(SimpleData())
                    }
                    mSimpleData.value = mGridViewData!!.getZoomMergeDataList(mViewType!!.name)
                }

                override fun onError(error: ApiErrorException) {
                    mLoadingProgress.value = View.GONE
                    if (mGridViewData != null) {
                        if (mGridViewData!!.dataList.size == 0) {
                            mErrorPage.value = true
                        }
                    } else {
                        mErrorPage.value = true
                    }
                    mSnackbar.value = Event(error)
                }
            })
    }

    /**
     * Count stage for codes 7, 11, 12 and 14. type is the same string used for the timeline
     * request, so the placeholder count matches the headers.
     */
    private fun getMediaTypeGridCount(type : String) {
        GetAlbumAPI.getMediaTypeGridCount(getSelectedSession(), type,
            object : ApiCallback<PhotoList> {
                override fun onSuccess(photoList: PhotoList?) {
                    try {
                        mLoadingProgress.value = View.GONE
                        mGridViewData = photoList
                        fillTimelineData()
                        val totalCount = mGridViewData!!.photoCount.toInt() +
                                mGridViewData!!.videoCount.toInt()
                        mShowShowcase.value = Event(totalCount)
                        mGridViewData!!.simpleDataList.clear()
                        for (p in 0 until totalCount) {
                            mGridViewData!!.simpleDataList.add(SimpleData())
                        }
                        mSimpleData.value = mGridViewData!!.getZoomMergeDataList(mViewType!!.name)
                    } catch (e: NumberFormatException) {
                        mLoadingProgress.value = View.GONE
                        mErrorPage.value = true
                        val message = mContext?.getString(R.string.thumbnail_is_not_ready)
                        mErrorPageString.value = message
                    }
                }

                // An error hides loading and shows the error page when no data is loaded.
                override fun onError(error: ApiErrorException) {
                    mLoadingProgress.value = View.GONE
                    if (mGridViewData != null) {
                        if (mGridViewData!!.dataList.size == 0) {
                            mErrorPage.value = true
                        }
                    } else {
                        mErrorPage.value = true
                    }
                    mSnackbar.value = Event(error)
                }
            })
    }

    /**
     * Page fetch for code 4, keyed by mAlbumId.
     */
    private fun getEventGridList(page: String, count: String) {
        GetAlbumAPI.getEventsGrid(getSelectedSession(), mAlbumId, page, count,
            mSortOption, mSortOrder, object : ApiCallback<PhotoList> {
                override fun onSuccess(photoList: PhotoList?) {
                    mLoadingProgress.value = View.GONE
                    mAPIQueue!!.remove(page)
                    if (photoList?.dataList != null && photoList.dataList.size > 0) {
                        viewModelScope.launch(
                            Dispatchers.Default,
                            block = QuMagieAlbumPhotoViewModelGetEventGridListOnSuccessClosure1x1(
                                this@QuMagieAlbumPhotoViewModel, photoList)
                        )
                    }
                }

                override fun onError(error: ApiErrorException) {
                    Logger.d(error.message)
                    mAPIQueue!!.remove(page)
                    mLoadingProgress.value = View.GONE
                    mSnackbar.value = Event(error)
                }
            })
    }

    /**
     * Page fetch for code 14, which sends no album id.
     */
    private fun getFavoriteGridList(page: String, count: String) {
        GetAlbumAPI.getFavoriteGrid(getSelectedSession(), page, count, mSortOrder, mSortOption, object : ApiCallback<PhotoList> {
            override fun onSuccess(photoList: PhotoList?) {
                mLoadingProgress.value = View.GONE
                mAPIQueue!!.remove(page)
                if (photoList?.dataList != null && photoList.dataList.size > 0) {
                    viewModelScope.launch(
                        Dispatchers.Default,
                        block = QuMagieAlbumPhotoViewModelGetFavoriteGridListOnSuccessClosure1x1(
                            this@QuMagieAlbumPhotoViewModel, photoList)
                    )
                }
            }

            override fun onError(error: ApiErrorException) {
                Logger.d(error.message)
                mAPIQueue!!.remove(page)
                mLoadingProgress.value = View.GONE
                mSnackbar.value = Event(error)
            }
        })
    }

    /**
     * Page fetch for codes 7, 11 and 12, chosen by type. Code 14 also uses the media-type timeline
     * but pages through getFavoriteGridList instead.
     */
    private fun getMediaTypeGridList(page: String, count: String, type : String) {
        GetAlbumAPI.getMediaTypeGrid(getSelectedSession(),
            page, count, mSortOrder, mSortOption, type, object : ApiCallback<PhotoList> {
                override fun onSuccess(photoList: PhotoList?) {
                    mLoadingProgress.value = View.GONE
                    mAPIQueue!!.remove(page)
                    if (photoList?.dataList != null && photoList.dataList.size > 0) {
                        viewModelScope.launch(
                            Dispatchers.Default,
                            block = QuMagieAlbumPhotoViewModelGetMediaTypeGridListOnSuccessClosure1x1(
                                this@QuMagieAlbumPhotoViewModel, photoList)
                        )
                    }
                }

                // The page key is removed from mAPIQueue, so that page can be requested again.
                override fun onError(error: ApiErrorException) {
                    Logger.d(error.message)
                    mAPIQueue!!.remove(page)
                    mLoadingProgress.value = View.GONE
                    mSnackbar.value = Event(error)
                }
            })
    }

    /**
     * First stage for code 8. The response becomes mSimilarGridViewData, and its simpleDataList
     * and simplePhotoCountList are emptied before GetSimilarPhotoList refills the same object in
     * the background.
     */
    private fun getSimilarGridList() {
        mLoadingProgress.value = View.VISIBLE
        GetAlbumAPI.getDuplicateData(getSelectedSession(),
            object : ApiCallback<SimilarPhotoList> {
                override fun onSuccess(photoList: SimilarPhotoList?) {
                    mSimilarGridViewData = photoList
                    mSimilarGridViewData!!.simpleDataList.clear()
                    mSimilarGridViewData!!.simplePhotoCountList.clear()
                    if (photoList?.dataList != null) {
                        GetSimilarPhotoList().execute(photoList)
                    }
                }

                override fun onError(error: ApiErrorException) {
                    mLoadingProgress.value = View.GONE
                    if (mSimilarGridViewData != null) {
                        if (mSimilarGridViewData!!.dataList.size == 0) {
                            mErrorPage.value = true
                        }
                    } else {
                        mErrorPage.value = true
                    }
                    mSnackbar.value = Event(error)
                }
            })
    }

    /**
     * Second stage for code 8. UpdateSimilarPhotoTask uses the tempSimpledataList and
     * duplicateMediaArrayList built by GetSimilarPhotoList, so it has to run after that task's
     * background work.
     */
    private fun getSimilarGridData() {
        UpdateSimilarPhotoTask().execute()
    }

    /**
     * Called from UpdateSimilarPhotoTask.doInBackground, so it uses the background-thread database
     * instance and postValue rather than setting the value.
     */
    private fun saveMediaInfo(mediaArrayList: ArrayList<Media>) {
        QuMagieDatabase.getBackgroundThreadInstance(mContext).mediaDao().insertMediaArray(mediaArrayList)
        mNotifyUpdate.postValue(-1)
    }

    /**
     * Swaps the similar grid's placeholders for the prefixed id entries collected in
     * tempSimpledataList and stores the collected Media records off the main thread. onPostExecute
     * runs on the main thread, so it can set mSimpleData and mLoadingProgress directly.
     */
    inner class UpdateSimilarPhotoTask : AsyncTask<Void?, Void?, Void?>() {
        var mPhotoList: SimilarPhotoList? = null
        override fun doInBackground(vararg params: Void?): Void? {
            mSimilarGridViewData!!.simpleDataList.clear()
            mSimilarGridViewData!!.simpleDataList.addAll(mSimilarGridViewData!!.tempSimpledataList)

            saveMediaInfo(duplicateMediaArrayList)

            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            mSimpleData.value = mSimilarGridViewData!!.mergeDataList
            mLoadingProgress.value = View.GONE
            // Clearing the whole queue frees the page key added for code 8 in getPhotoList,
            // together with any other key still listed.
            mAPIQueue.clear()
        }
    }

    /**
     * Runs convertSimilarMediaEntryToMediaEntry off the main thread, since that method reads the
     * database for each group before deciding whether to ask for media info.
     */
    inner class UpdateSimilarMediaInfoTask(var mPhotoList: SimilarPhotoList?) : AsyncTask<Void?, Void?, Void?>() {
        override fun doInBackground(vararg params: Void?): Void? {
            convertSimilarMediaEntryToMediaEntry(mPhotoList)
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
        }
    }

    /**
     * Turns the similar-photo response into grid data on a background thread. It adds one count
     * header per group to simplePhotoCountList, one empty placeholder per member to
     * simpleDataList, and one prefixed id entry per member to tempSimpledataList, which
     * UpdateSimilarPhotoTask swaps in later. It also fills mSimilarGroupIDCountHashMap and
     * mSimilarPhotoGroupIDHashMap, so a group's member count and a member's group id can be looked
     * up.
     */
    inner class GetSimilarPhotoList() : AsyncTask<SimilarPhotoList?, Void?, Boolean>() {
        var mPhotoList: SimilarPhotoList? = null
        override fun doInBackground(vararg params: SimilarPhotoList?): Boolean {
            mPhotoList = params[0]
            // For example, totalSetCount 5 with three groups in dataList processes groups 0 to 2
            // only.
            var setTotalCount = minOf(mPhotoList!!.totalSetCount, mPhotoList!!.dataList.size)
            // Iterates totalSetCount groups, but no more than dataList holds.
            for (i in 0 until setTotalCount) {
                val countString = mPhotoList!!.dataList[i].fileItem.duplicateCount
                // The header text is the member count followed by ",0"; a group of 3 gives "3,0"
                // with type 1.
                val str = String.format("%s,%s", countString, 0)
                val id = mPhotoList!!.dataList[i].fileItem.id
                mSimilarGroupIDCountHashMap[id] = countString.toString()
                mPhotoList!!.simplePhotoCountList.add(SimpleData(str, id, 1))
                // duplicateList must hold at least duplicateCount comma-separated ids, because the
                // loop below indexes it up to that count.
                var duplicateList = arrayOf("")
                try {
                    val test =  mPhotoList!!.dataList[i].fileItem.duplicateList
                    duplicateList = test.split(",").toTypedArray()
                } catch (e: Exception) {
                    DebugLog.logE("error: "+e)
                }
                for (j in 0 until countString) {
                    mPhotoList!!.simpleDataList.add(SimpleData())
                    // duplicateList "11,12,13" with count 3 adds entries p11, p12 and p13 of type
                    // 6 and three Media rows with those uids, and maps each of them to the group's
                    // id.
                    mPhotoList!!.tempSimpledataList.add(SimpleData("p" + duplicateList[j], 6))
                    val item = Media()
                    item.id = duplicateList[j]
                    item.uid = "p"+duplicateList[j]
                    item.mediaType = "photo"
                    duplicateMediaArrayList.add(item)

                    mSimilarPhotoGroupIDHashMap["p" + duplicateList[j]] = id
                }
            }
            Log.e(TAG, "[UpdateSimilarPhotoTask] mediaArrayList siez= " + duplicateMediaArrayList.size)
            return false
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            // Publishes only if the list processed is still the current similar grid; a newer
            // getSimilarGridList response replaces mSimilarGridViewData, and its own task then
            // publishes.
            if (mPhotoList === mSimilarGridViewData)
                mSimpleData.value = mPhotoList!!.mergeDataList
        }
    }

    /**
     * For each similar group, asks for media info on its comma-separated id list unless the list
     * is null, empty or already fully stored. One request is sent per group that needs it. Each
     * response is inserted through the main database instance and announced by setting
     * mNotifyUpdate to -1.
     */
    private fun convertSimilarMediaEntryToMediaEntry(photoList : SimilarPhotoList?){
        for(data in photoList!!.dataList){
            val duplicateList = data.fileItem.duplicateList
            // Groups whose members are all stored already are skipped, so repeated runs only ask
            // for groups with something missing.
            if(duplicateList.isNullOrEmpty() || checkMediaInfoInDB(duplicateList)){
                continue
            }
            Log.d(TAG,"[convertSimilarMediaEntryToMediaEntry] start get media info= " + duplicateList)
            val item = getSelectedSession()
            GetPhotoAPI.getMediaInfoForSimilarPhoto(item, "photo", duplicateList, object : ApiCallback<SimilarPhotoInfo>{
                // This callback sets mNotifyUpdate.value directly, so it has to be delivered on
                // the main thread.
                override fun onSuccess(result: SimilarPhotoInfo?) {
                    val mediaArrayList = ArrayList<Media>()
                    for(i in 0 until result!!.info.size){
                        val mediaItem = Media(result.info[i].fileItem)
                        mediaArrayList.add(mediaItem)
                    }
                    QuMagieDatabase.getInstance(mContext).mediaDao().insertMediaArray(mediaArrayList)
                    mNotifyUpdate.value = -1
                }

                override fun onError(error: ApiErrorException) {
                }
            })
        }

    }

    /**
     * Returns true only when each id in the comma-separated list has a "p"-prefixed record with a
     * non-empty id and media type. The first missing or incomplete record returns false; for
     * "11,12" it looks up p11 and then p12.
     */
    private fun checkMediaInfoInDB(mediaList : String) : Boolean{
        val idList = mediaList.split(",").toTypedArray()
        for(id in idList){
            val media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia("p$id")
            if(media != null && TextUtils.isEmpty(media.id).not() && media.mediaType.isNotEmpty()){
                continue
            }else{
                Log.d(TAG,"[checkMediaInfoInDB] media info not in db, id= $media")
                return false
            }
        }
        return true
    }

    /**
     * First stage for code 13, public unlike the other timeline starters. It clears the grid and
     * error page, stores the timeline on success and then asks for the recently imported count.
     */
    fun getRecentlyImportedTimeLine() {
        mLoadingProgress.value = View.VISIBLE
        mSimpleData.value = ArrayList()
        mErrorPage.value = false
        GetAlbumAPI.getRecentlyImportedTimeLine(getSelectedSession(), mSortOrder,
            object : ApiCallback<TimeLineData> {
                override fun onSuccess(timeLineData: TimeLineData?) {
                    mTimeLineStructure = timeLineData
                    recentlyImportedGridCount()
                }

                override fun onError(error: ApiErrorException) {
                    Logger.d("getTimeLine fail")
                    mLoadingProgress.value = View.GONE
                    if (mTimeLineStructure == null) {
                        mErrorPage.value = true
                    }
                    mSnackbar.value = Event(error)
                }
            })
    }

    private fun getMyAlbumTimeLine(){

    }

    /**
     * Count stage shared by codes 5 and 6. A normal response sets mErrorCode to "0" before the
     * grid is built.
     */
    private fun getMyAlbumGridCount(){
        GetAlbumAPI.getMyAlbumGridCount(getSelectedSession(), mAlbumId,
            object : ApiCallback<PhotoList> {
                override fun onSuccess(photoList: PhotoList?) {
                    try {
                        mLoadingProgress.value = View.GONE
                        // A status of "-999" sets mErrorCode and mNoSourceContent and returns
                        // before mGridViewData is replaced, so the previous grid object and its
                        // placeholders stay as they were.
                        if(photoList?.status == "-999") {
                            mErrorCode = "-999"
                            mNoSourceContent.value = true
                            return
                        }
                        mErrorCode = "0"
                        mGridViewData = photoList
                        fillTimelineData()
                        val totalCount = mGridViewData!!.photoCount.toInt() +
                                mGridViewData!!.videoCount.toInt()
                        mShowShowcase.value = Event(totalCount)
                        mGridViewData!!.simpleDataList.clear()
                        for (p in 0 until totalCount) {
                            mGridViewData!!.simpleDataList.add(SimpleData())
                        }
                        mSimpleData.value = mGridViewData!!.getZoomMergeDataList(mViewType!!.name)
                    } catch (e: NumberFormatException) {
                        mLoadingProgress.value = View.GONE
                        mErrorPage.value = true
                        val message = mContext?.getString(R.string.thumbnail_is_not_ready)
                        mErrorPageString.value = message
                    }
                }

                override fun onError(error: ApiErrorException) {
                    mLoadingProgress.value = View.GONE
                    if (mGridViewData != null) {
                        if (mGridViewData!!.dataList.size == 0) {
                            mErrorPage.value = true
                        }
                    } else {
                        mErrorPage.value = true
                    }
                    mSnackbar.value = Event(error)
                }
            })
    }

    /**
     * Page fetch for codes 5 and 6, keyed by mAlbumId.
     */
    private fun getMyAlbumGridList(page: String, count: String ) {
        GetAlbumAPI.getMyAlbumGrid(getSelectedSession(), mAlbumId, page,
            count, mSortOption, mSortOrder, object : ApiCallback<PhotoList> {
                override fun onSuccess(photoList: PhotoList?) {
                    mLoadingProgress.value = View.GONE
                    mAPIQueue!!.remove(page)
                    if (photoList?.dataList != null && photoList.dataList.size > 0) {
                        viewModelScope.launch(
                            Dispatchers.Default,
                            block = QuMagieAlbumPhotoViewModelGetMyAlbumGridListOnSuccessClosure1x1(
                                this@QuMagieAlbumPhotoViewModel, photoList)
                        )
                    }
                }

                override fun onError(error: ApiErrorException) {
                    Logger.d(error.message)
                    mAPIQueue!!.remove(page)
                    mLoadingProgress.value = View.GONE
                    mSnackbar.value = Event(error)
                }
            })
    }

    /**
     * Builds the confirmation message from mAlbumType and inViewer. Codes 5 and 6 use the
     * remove-file text. Code 0 uses the move-to-trash text inside the viewer and the remove-file
     * text otherwise. Every other code uses the move-to-trash text. The dialog is not cancelable,
     * so the user must press a button.
     */
    private fun showDeleteConfirmDialog(
        inViewer: Boolean,
        onClickListener: DialogInterface.OnClickListener
    ) {
        val message: String = if (mAlbumType == 5 || mAlbumType == 6) {
            mContext?.getString(R.string.confirm_to_remove_file).toString()
        } else {
            when (mAlbumType) {
                0 -> {
                    if (inViewer) {
                        mContext?.getString(R.string.confirm_to_delete_file_into_trash)!!
                    } else {
                        mContext?.getString(R.string.confirm_to_remove_file)!!
                    }
                }
                else ->
                    mContext?.getString(R.string.confirm_to_delete_file_into_trash)!!
            }
        }
        AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.btnOK) { dialog, which ->
                mActionMode.value = false
                // Action mode is switched off before the listener runs, so the listener already
                // sees it off.
                onClickListener.onClick(dialog, which)
            }
            .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int -> dialog.cancel() }.show()
    }

    /**
     * Resolves each "p"-prefixed grid id to its stored Media record and collects that record's id;
     * ids without a record are skipped. If any photo ids result, one removeAlbumPhoto request is
     * sent with a closure that carries deleteItem and inViewer. If none result, the same selection
     * goes straight to removeAlbumVideos.
     */
    private fun removeAlbumPhotos(deleteItem: ArrayList<SimpleData>, inViewer: Boolean) {
        val photoIDs = ArrayList<String>()
        for (i in deleteItem.indices) {
            if (deleteItem[i].id.startsWith("p")) {
                val item = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(deleteItem[i].id)
                item?.let {
                    photoIDs.add(it.id)
                }
            }
        }
        if (photoIDs.size != 0) {
            GetAlbumAPI.removeAlbumPhoto(getSelectedSession(), mAlbumId,
                photoIDs, QuMagieAlbumPhotoViewModelRemoveAlbumPhotosClosure(deleteItem, this, inViewer))
        } else {
            removeAlbumVideos(deleteItem, inViewer)
        }
    }

    /**
     * Does the same lookup for "v"-prefixed ids and sends one removeAlbumVideo request. When no
     * video ids are found, the selection is removed from the local grid instead: each selected id
     * drops the first simpleDataList entry with the same id, then updateLocalPhotoListAfterDeleted
     * receives the full selection.
     */
    internal fun removeAlbumVideos(deleteItem: ArrayList<SimpleData>, inViewer: Boolean) {
        val videoIDs = ArrayList<String>()

        for (i in deleteItem.indices) {
            if (deleteItem[i].id.startsWith("v")) {
                val item = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(deleteItem[i].id)
                item?.let {
                    videoIDs.add(it.id)
                }
            }
        }
        if (videoIDs.size != 0) {
            GetAlbumAPI.removeAlbumVideo(getSelectedSession(), mAlbumId,
                videoIDs, QuMagieAlbumPhotoViewModelRemoveAlbumVideosClosure(deleteItem, this, inViewer))
        } else {
            for (i in deleteItem.indices) {
                for (j in mGridViewData!!.simpleDataList.indices) {
                    if (mGridViewData!!.simpleDataList[j].id == deleteItem[i].id) {
                        // The break stops the index loop after the first match, since removing an
                        // entry shifts the later ones down. Deleting p5 and v7 removes at most one
                        // entry for each.
                        mGridViewData!!.simpleDataList.remove(mGridViewData!!.simpleDataList[j])
                        break
                    }
                }
            }
            updateLocalPhotoListAfterDeleted(deleteItem)
        }
    }

    /**
     * An empty selection changes nothing. Otherwise a deletion from the viewer sets
     * mDeleteViewerItemComplete, and code 5 also asks for the album item to be refreshed; code 6
     * does not.
     */
    internal fun removeAlbumItemCallback(deleteItem: ArrayList<SimpleData>, inViewer: Boolean) {
        if (deleteItem.size != 0) {
            if (inViewer) {
                mDeleteViewerItemComplete.value = true
            }
            when (mAlbumType) {
                5 -> {
                    refreshMyAlbumItem.value = true
                }
            }
        }
    }

    /**
     * Collects the stored ids behind the "p"-prefixed selection and sends one removeFace request
     * for mAlbumId.
     */
    private fun removePeoplePhotos(deleteItem: ArrayList<SimpleData>) {
        mDeletingProgress.postValue(View.VISIBLE)
        val faceIDs = ArrayList<String>()
        for (i in deleteItem.indices) {
            if (deleteItem[i].id.startsWith("p")) {
                val item = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(deleteItem[i].id)
                item?.let {
                    faceIDs.add(it.id)
                }
            }
        }
        // With no matching photo records, no request is sent and the progress indicator posted
        // above is hidden again.
        if (faceIDs.size != 0) {
            GetAlbumAPI.removeFace(getSelectedSession(), mAlbumId, faceIDs, object : ApiCallback<StatusData> {
                override fun onSuccess(result: StatusData?) {
                    mDeletingProgress.postValue(View.GONE)
                    // Status 0 removes the selection from simpleDataList the same way
                    // removeAlbumVideos does, then updates the local list. Status 25 leaves the
                    // grid as it is and shows the index-updating message. Any other status, or a
                    // null result, only hides the indicator.
                    if(result!=null && result.getStatus() == 0) {
                        for (i in deleteItem.indices) {
                            for (j in mGridViewData!!.simpleDataList.indices) {
                                if (mGridViewData!!.simpleDataList[j].id == deleteItem[i].id) {
                                    mGridViewData!!.simpleDataList.remove(mGridViewData!!.simpleDataList[j])
                                    break
                                }
                            }
                        }
                        updateLocalPhotoListAfterDeleted(deleteItem)
                    } else if(result!=null && result.getStatus() == 25){
                        mSnackbar.value = Event(mContext?.getString(R.string.str_index_is_updating_try_later))
                    }
                }

                override fun onError(error: ApiErrorException) {
                    // This sets the value directly rather than posting it, so this callback must
                    // arrive on the main thread.
                    mDeletingProgress.value = View.GONE
                }
            })
        } else {
            mDeletingProgress.postValue(View.GONE)
        }
    }

    /**
     * Shows the deleting indicator, then launches a closure with albumId and name on
     * Dispatchers.Default and returns at once; the rest of the work is done in that closure
     * object.
     */
    suspend fun editAlbum(albumId : String?, name : String?) {
        mDeletingProgress.postValue(View.VISIBLE)
        viewModelScope.launch(
            Dispatchers.Default,
            block = QuMagieAlbumPhotoViewModelEditAlbumClosure2(albumId, name, this@QuMagieAlbumPhotoViewModel)
        )
    }

    /**
     * Always fetches page "1" of the time-lapse grid with mPhotoSingleCount items and passes
     * videoCount to UpdateTimelapseGridPhoto, which places the photos after that many video slots.
     * The page key is not recorded in mAPIQueue, so overlapping calls are not held back.
     */
    open fun startGetTimelapsePhotoList(videoCount : Int) {
        val page  = "1"
        GetAlbumAPI.getTimeLapseGrid(
            getSelectedSession(), mAlbumId, page, mPhotoSingleCount.toString(),
            mSortOption, mSortOrder, object : ApiCallback<PhotoList> {
                override fun onSuccess(photoList: PhotoList?) {
                    mLoadingProgress.value = View.GONE
                    // An empty or missing page is ignored, though loading is still hidden.
                    if (photoList?.dataList != null && photoList.dataList.size > 0) {
                        UpdateTimelapseGridPhoto(videoCount).execute(photoList)
                    }
                }

                override fun onError(error: ApiErrorException) {
                    Logger.d(error.message)
                    // page "1" was never added to mAPIQueue, so this remove usually has no effect.
                    mAPIQueue.remove(page)
                    mLoadingProgress.value = View.GONE
                    mSnackbar.value = Event(error)
                }
            })
    }

    /**
     * Fetches the album's time-lapse videos and passes the response to UpdateTimelapseVideoTask.
     */
    fun getTimeLapseVideoList() {
        val item = getSelectedSession()
        GetPhotoAPI.getTimelapseVideo(item, mAlbumId, object : ApiCallback<PhotoList> {
            override fun onSuccess(photoList: PhotoList?) {
                UpdateTimelapseVideoTask().execute(photoList)
            }

            override fun onError(error: ApiErrorException) {

            }
        })
    }

    /**
     * Writes each returned video into the front of simpleDataList in order, giving slot k the
     * video's uid, task status and type 4, and saves the videos as Media rows. simpleDataList must
     * hold at least as many placeholders as there are videos. Afterwards it asks for the album
     * timeline again, whether or not any videos were written.
     */
    inner class UpdateTimelapseVideoTask : AsyncTask<PhotoList, Void, Boolean>() {
        var mVideoList: PhotoList? = null
        override fun doInBackground(vararg params: PhotoList?): Boolean {
            mVideoList = params[0]
            if (mGridViewData != null && !isCancelled) {
                var videoCount = 0
                val mediaArrayList = ArrayList<Media>()
                Log.d(TAG,"[UpdateTimelapseVideoTask] time lapse video count= " + mVideoList!!.timelapseVideoList.size)
                for (item in mVideoList!!.timelapseVideoList) {
                    val mediaItem = Media(item.fileItem)
                    mediaArrayList.add(mediaItem)
                    mGridViewData!!.simpleDataList[videoCount].id = item.fileItem.uid
                    mGridViewData!!.simpleDataList[videoCount].taskStatus = item.fileItem.task
                    mGridViewData!!.simpleDataList[videoCount].type = 4
                    videoCount += 1
                }
                // With zero videos the count, database and grid are left as they are. Otherwise
                // the count is stored and the merged video list is posted, using postValue because
                // this runs off the main thread.
                if(videoCount != 0){
                    updateTimeLapseVideoCount.postValue(videoCount)
                    mTimeLapseVideoCount = videoCount
                    updateTimeLapseVideoCount.postValue(videoCount)
                    mGridViewData!!.timelapseVideoCount = videoCount
                    QuMagieDatabase.getInstance(mContext).mediaDao().insertMediaArray(mediaArrayList)
                    mSimpleData.postValue(
                        mGridViewData!!.getMergedTimeLapseVideoList(videoCount))
                }
            }
            // This follow-up timeline request is sent from doInBackground; its result goes to a
            // closure that holds this view model and this task.
            GetAlbumAPI.getAlbumPhotoTimeLine(getSelectedSession(),
                Constants.PhotoFolder.ALBUM_PHOTOS, mSortOrder,
                NOT_SHOW_STACK, mAlbumId,
                QuMagieAlbumPhotoViewModelUpdateTimelapseVideoTaskDoInBackgroundClosure(this@QuMagieAlbumPhotoViewModel, this))
            return false
        }
    }

    /**
     * Places one page of time-lapse photos into simpleDataList after the video slots, each with
     * type 5, and saves them as Media rows. The start index is (page - 1) * mPhotoSingleCount +
     * mVideoCount, with page taken from mGridViewData.page; page "3", 50 per page and 4 videos
     * start writing at slot 104. simpleDataList must be long enough for each slot written.
     */
    inner class UpdateTimelapseGridPhoto constructor(var mVideoCount: Int) : AsyncTask<PhotoList?, Void?, Boolean>() {
        var mPhotoList: PhotoList? = null
        override fun doInBackground(vararg params: PhotoList?): Boolean {
            mPhotoList = params[0]
            if (mGridViewData != null && !isCancelled) {
                var gridCount = ((mGridViewData!!.page.toInt() - 1) * mPhotoSingleCount) + mVideoCount
                val mediaArrayList = ArrayList<Media>()
                for (item in mPhotoList!!.dataList) {
                    val mediaItem = Media(item.fileItem)
                    mediaArrayList.add(mediaItem)
                    mGridViewData!!.simpleDataList[gridCount].id = item.fileItem.uid
                    mGridViewData!!.simpleDataList[gridCount].type = 5
                    gridCount += 1
                }
                QuMagieDatabase.getInstance(mContext).mediaDao().insertMediaArray(mediaArrayList)
                // Zero-based page index for the merge; page "1" gives 0.
                val copyPageForMerge = mGridViewData!!.page.toInt() - 1
                // Sort option 0 uses the timeline merge, passing mVideoCount twice. Otherwise the
                // plain merge is told how many photos this page held.
                if(SortUtil.getCheckedSortOption(mContext)==0){
                    mSimpleData.postValue(
                        mGridViewData!!.getMergedTimeLapseTimelinePhotoList(
                            copyPageForMerge,
                            mVideoCount,
                            mVideoCount
                        )
                    )
                }else{
                    mSimpleData.postValue(
                        mGridViewData!!.getMergedTimeLapsePhotoList(
                            copyPageForMerge,
                            mPhotoList!!.dataList.size
                        )
                    )
                }
            }
            return false
        }
    }

    /**
     * Page fetch for code 9, open for subclasses. On success the count display follows
     * mGridViewData, the count response, rather than this page: a sort option other than 0 sends
     * the total photo count, and 0 hides the count view. mGridViewData must be non-null when this
     * callback runs.
     */
    open fun getBurstGridList(page: String, count: String) {
        GetAlbumAPI.getBurstGrid(getSelectedSession(), mAlbumId,
            page, count, mSortOption, mSortOrder,
            object : ApiCallback<PhotoList> {
                override fun onSuccess(photoList: PhotoList?) {
                    mLoadingProgress.value = View.GONE
                    mAPIQueue!!.remove(page)

                    if(SortUtil.getCheckedSortOption(mContext) != 0) {
                        updateBurstPhotoCountUI.value = mGridViewData!!.photoCount.toInt()
                    }else{
                        showBurstPhotoCountUI.value = View.GONE
                    }

                    if (photoList?.dataList != null && photoList.dataList.size > 0) {
                        viewModelScope.launch(
                            Dispatchers.Default,
                            block = QuMagieAlbumPhotoViewModelGetBurstGridListOnSuccessClosure1x1(
                                this@QuMagieAlbumPhotoViewModel, photoList)
                        )
                    }

                }

                override fun onError(error: ApiErrorException) {
                    Logger.d(error.message)
                    mAPIQueue!!.remove(page)
                    mLoadingProgress.value = View.GONE
                    mSnackbar.value = Event(error)
                }
            })
    }

    /**
     * NOT_SHOW_STACK is the string sent as the stack flag on each album timeline request, and TAG
     * labels this class's Log output.
     */
    companion object {
        const val CHECK_MEDIA_ID = 0
        const val CHECK_MEDIA_INFO = 1
        const val NOT_SHOW_STACK = "false"
        const val TAG = "QuMagieAlbumPhotoViewModel"
    }
}
