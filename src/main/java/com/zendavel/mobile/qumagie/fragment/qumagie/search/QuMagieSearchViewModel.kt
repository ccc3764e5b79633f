/*
 * Runs a photo search and feeds the results grid. loadPhotos is the entry point. It calls
 * getTimeLine, and only when that succeeds does it request the match count through getSearchCount.
 * The count step stores the search parameters, builds one placeholder entry per matching item and
 * posts the list. getPhotoList later fills pages on demand, reusing those parameters, while
 * mAPIQueue keeps the same page from being requested twice at once. Each request waits on a
 * RequestFuture inside a coroutine on Dispatchers.Default and reports to the UI through the
 * inherited postValue fields.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.search

import android.view.View
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewModel.QuMagiePhotoViewModel
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagieV2.util.SortUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QuMagieSearchViewModel : QuMagiePhotoViewModel() {
    /**
     * This holds the caller's map itself, not a copy, so the "p" and "c" keys that getPhotoList
     * writes also show up in the map the caller passed in.
     */
    var mParamsMap: MutableMap<String, String>? = null
    var mUIItemMap: MutableMap<String, String>? = null

    /**
     * This returns as soon as the coroutine is launched; the timeline fetch and the count request
     * chained after it finish in the background.
     */
    suspend fun getTimeLine(paramsMap: MutableMap<String, String>?) {
        // 取得整頁照片時間軸
        viewModelScope.launch(Dispatchers.Default) {
            mLoadingProgress.postValue(View.VISIBLE)
            mErrorPage.postValue(false)
            runCatching {
                val requestFuture: RequestFuture<TimeLineData> = RequestFuture.newFuture()
                GetSearchAPI.getSearchTimeLine(CommonResource.getSelectedSession(), mSortOrder, paramsMap, requestFuture)
                // Any exception thrown while waiting for the response becomes the failure result
                // that the second also block handles.
                requestFuture.get()
            }.also { value ->  // 如果封包沒有Exception的話，將回傳的結構指定給mTimeLineStructure，再取得搜尋數量
                value.getOrNull()?.let { data ->
                    mTimeLineStructure = data
                    // The count request starts only after mTimeLineStructure is set, because
                    // getSearchCount reads that structure.
                    getSearchCount(paramsMap)
                }
            }.also { value -> //如果封包有異常資訊，顯示SnackBar錯誤訊息
                value.exceptionOrNull()?.let { exception ->
                    DebugLog.log(exception)
                    mLoadingProgress.postValue(View.GONE)
                    // The error page appears only when no earlier timeline exists; if a refresh
                    // fails over existing data, only the snackbar is shown.
                    if (mTimeLineStructure == null) {
                        mErrorPage.postValue(true)
                    }
                    mSnackbar.postValue(Event(exception))
                }
            }
        }
    }

    suspend fun getSearchCount(paramsMap: MutableMap<String, String>?) {
        viewModelScope.launch(Dispatchers.Default) {
            // Clearing the queue lets getPhotoList request pages again for this new search, even
            // ones that were marked in flight.
            mAPIQueue.clear()
            mParamsMap = paramsMap
            mLoadingProgress.postValue(View.VISIBLE)
            runCatching {
                val requestFuture: RequestFuture<PhotoList> = RequestFuture.newFuture()
                GetSearchAPI.getSearchCount(CommonResource.getSelectedSession(), paramsMap, requestFuture)
                requestFuture.get()
            }.also { value ->
                value.getOrNull()?.let { searchCount ->
                    mLoadingProgress.postValue(View.GONE)
                    // A "-999" status records the error code and shows the no-content state, and
                    // no grid data is built.
                    if ("-999" == searchCount.status) {
                        mErrorCode = "-999"
                        mNoSourceContent.postValue(true)
                    } else {
                        mErrorCode = "0"
                        mGridViewData = searchCount
                        val timeLineStructure = mTimeLineStructure
                        // Timeline rows are built only when the checked sort option is 0. Each
                        // month adds one "yearMonth,photos,videos" entry, and each of its days
                        // adds one entry to the day list; a month with 3 photos and 1 video gives
                        // "<yearMonth>,3,1".
                        if (SortUtil.getCheckedSortOption(mContext) == 0 && timeLineStructure != null && mGridViewData != null) {

                            for (timeLineDataList in timeLineStructure.dataList) {
                                val timeLine = timeLineDataList.timeLine
                                val itemString = java.lang.String.format(
                                    "%s,%s,%s",
                                    timeLine.getYearMonth(),
                                    timeLine.getPhotoCount(),
                                    timeLine.getVideoCount()
                                )
                                mGridViewData!!.simpleTimeList.add(SimpleData(itemString, 1))

                                for (zeroDate in timeLine.timeLineZero) {
                                    val zeroData = zeroDate.getDate()
                                    val itemString = String.format(
                                        "%s,%s,%s", zeroData.getDate(), zeroData.getPictureCount(), zeroData.getVideoCount()
                                    )
                                    mGridViewData!!.simpleDayTimeList.add(SimpleData(itemString, 1))
                                }
                            }
                        }

                        // The placeholder count is photos plus videos; for example, a photoCount
                        // of "12" and a videoCount of "3" give 15 empty SimpleData entries, ready
                        // for later pages to fill.
                        val showCount = mGridViewData?.photoCount?.toInt()!! + mGridViewData?.videoCount?.toInt()!!
                        mShowShowcase.postValue(Event(showCount))
                        mGridViewData?.simpleDataList?.clear()
                        for (i in 0 until showCount) {
                            mGridViewData?.simpleDataList?.add(SimpleData())
                        }
                        mSimpleData.postValue(mGridViewData?.getMergeDataList())
                    }
                }
            }.also { value ->
                value.exceptionOrNull()?.let { exception ->
                    DebugLog.log(exception)
                    mLoadingProgress.postValue(View.GONE)
                    mSnackbar.postValue(Event(exception))
                    mErrorPage.postValue(true)
                    // When the count request fails, the error page shows the thumbnail-not-ready
                    // message, even if a timeline was loaded.
                    mErrorPageString.postValue(mContext?.getString(R.string.thumbnail_is_not_ready))
                }
            }
        }
    }

    override fun getPhotoList(page: String, count: String) {
        viewModelScope.launch(Dispatchers.Default) {
            mLoadingProgress.postValue(View.VISIBLE)
            // The page is recorded on mGridViewData before the duplicate check, so a call that is
            // skipped still updates it.
            mGridViewData?.page = page
            // If this page is already in flight, the call stops here instead of sending a second
            // request.
            if (mAPIQueue.contains(page)) {
                return@launch
            }
            runCatching {
                // The page is taken off the queue when the request finishes, whether it succeeds
                // or throws, so later calls for it can request it again.
                mAPIQueue.add(page)
                // These keys go into the shared map, which is why getFilterString leaves them out.
                mParamsMap?.put("p", page)
                mParamsMap?.put("c", count)
                val requestFuture: RequestFuture<PhotoList> = RequestFuture.newFuture()
                GetSearchAPI.getSearchResult(CommonResource.getSelectedSession(), mSortOrder, mSortOption, mParamsMap, requestFuture)
                requestFuture.get()
            }.also { value ->
                value.getOrNull()?.let { data ->
                    mLoadingProgress.postValue(View.GONE)
                    mAPIQueue.remove(page)
                    // A successful page with an empty dataList only hides the progress indicator
                    // and leaves the grid as it is.
                    if ("-999" == data.status) {
                        mErrorCode = "-999"
                        mNoSourceContent.postValue(true)
                    } else if (data.dataList.size > 0) {
                        // 將新頁面的資訊併入mGridViewData
                        updateGridPhotoTask(data)
                    }
                }
            }.also { value ->
                value.exceptionOrNull()?.let { exception ->
                    mLoadingProgress.postValue(View.GONE)
                    mAPIQueue.remove(page)
                    mSnackbar.postValue(Event(exception))
                }
            }
        }
    }

    /**
     * This builds "&key=value" for each parameter except "p" and "c", in the map's iteration order
     * and without encoding; for example, {q=cat, p=2} gives "&q=cat". A null or empty map gives
     * "".
     */
    fun getFilterString() : String {
        val sb: StringBuilder = StringBuilder()
        mParamsMap?.let { it ->
            for (data in it.entries) {
                val key = data.key
                val value = data.value
                if (key == "p" || key == "c") {
                    continue
                }
                sb.append("&").append(key)
                sb.append("=").append(value)
            }
        }
        return sb.toString()
    }

    /**
     * This is called after a deletion and reposts the current simpleDataList so the grid
     * refreshes. It needs mContext to be set, because of the !!.
     */
    fun updatePhotoList() {
        mDeletingProgress.postValue(View.GONE)
        // 如果刪除成功，更新UI
        val msg = mContext!!.getString(R.string.str_items_removed)
        mToastMessage.postValue(Event(msg))

        mSimpleData.postValue(mGridViewData?.simpleDataList)
    }

    // 開啟時載入照片
    fun loadPhotos(renew : Boolean, albumId: String?,  paramsMap: MutableMap<String, String>?) {
        viewModelScope.launch(Dispatchers.Default) {
            // Cancelling requests first and then clearing mAPIQueue lets the new load request
            // pages again, including ones the cancelled calls had marked.
            RetrofitManager.getInstance().cancelAllRequest()

            mAlbumId = albumId
            mAPIQueue.clear()
            // 第一次載入進來，或是需要重新載入時
            if (mGridViewData == null || renew) {
                mSortOption = SortUtil.getSortOptionString(mContext)
                mSortOrder = SortUtil.getSortOrderString(mContext)
                // 重新載入時，清空原本資料
                if (renew && mGridViewData != null) {
                    // Posting the emptied list clears the grid before the new timeline and count
                    // arrive.
                    mGridViewData?.dataList?.clear()
                    mGridViewData?.simpleDataList?.clear()
                    mSimpleData.postValue(mGridViewData?.simpleDataList)
                }
                getTimeLine(paramsMap)
            } else {
                mSimpleData.postValue(mGridViewData?.simpleDataList)
            }
        }
    }
}
