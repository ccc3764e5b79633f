/*
 * Drives the smart search screen by supplying search tips, loading search results and recording or
 * clearing recent searches. Tips come from the server when `isSupportRecentSearchAPI` accepts the
 * stored web version, and otherwise from the local search history table; saving and clearing
 * recent searches make the same choice. Result loading runs as a chain: the timeline request, then
 * the count request, which fills the grid with one placeholder per photo and video, then page
 * requests made through `getPhotoList`. Every request reads the shared search term `mOmniterm`, so
 * `setOmniterm` has to be called before `getSearchTips` or `loadSearchResults`. Grid data, the
 * page queue and the timeline are inherited state that these steps reset and refill.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.notifyObserver
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.database.qumagie.search.SearchHistoryTable
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewModel.QuMagiePhotoViewModel
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagie.network.model.smartsearch.SearchTip
import com.zendavel.mobile.qumagie.network.model.smartsearch.TipItem
import com.zendavel.mobile.qumagie.network.model.smartsearch.TipItemList
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.util.SortUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SmartSearchViewModel : QuMagiePhotoViewModel() {
    /**
     * Minimum web version passed to `validQpkgVersion` to decide between the server recent-search
     * API and local history.
     */
    val SUPPORT_RECENT_SEARCH_VERSION = "2.0.0"

    /**
     * The list is changed in place and observers are notified once, through `notifyObserver`,
     * after a whole refill.
     */
    private var mTipList = MutableLiveData<MutableList<TipItem>>()
    val tipList: LiveData<MutableList<TipItem>>
        get() = mTipList

    private var mShowMoreItem = MutableLiveData<Boolean>()
    val showMoreItem: LiveData<Boolean>
        get() = mShowMoreItem

    /**
     * Wrapped in `Event` so that each clear completion is handled only once.
     */
    val mClearSearchTipComplete = MutableLiveData<Event<Boolean>>()
    val mClearHistoryUI = MutableLiveData<Boolean>()
    /**
     * Starts empty, so the tip request made during construction is sent with an empty term.
     */
    private var mOmniterm: String = ""
    val mClearSearchBtnEnable = MutableLiveData<Boolean>()
    val mShowProgress = MutableLiveData<Int>()

    init{
        mTipList.value = ArrayList()
        getSearchTips()
    }

    fun getQuMagieWebVersion(): String{
        // `mActivity` can be null, and then no preferences are read; a missing key falls back to
        // the empty default.
        val settings: SharedPreferences? =
            QuMagieMainActivity.mActivity?.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        return settings?.getString("qumagie_web_version", "").toString()
    }

    //support: 2.0.0
    fun isSupportRecentSearchAPI():Boolean{
        return QCL_FirmwareParserUtil.validQpkgVersion(SUPPORT_RECENT_SEARCH_VERSION, getQuMagieWebVersion())
    }

    fun getSearchTips(){
        if(isSupportRecentSearchAPI()){
            // Pending requests are cancelled first so that a late response from an earlier term
            // cannot overwrite these tips.
            RetrofitManager.getInstance().cancelAllRequest()
            stopSearchTips()
            mLoadingProgress.value = View.VISIBLE
            GetSearchAPI.getSmartSearchTips(CommonResource.getSelectedSession(), mOmniterm, object : ApiCallback<SearchTip> {
                override fun onSuccess(response: SearchTip?) {
                    mLoadingProgress.value = View.GONE
                    // On status "-999" the list is left as it was rather than cleared.
                    if (response?.status == "-999") return
                    convertTipList(response)
                }

                override fun onError(e: ApiErrorException?) {
                    mLoadingProgress.value = View.GONE
                    mSnackbar.value = Event(e)
                }
            })
        }
        else{
            getLocalSearchTips()
        }
    }


    private fun getLocalSearchTips() {
        // Runs on the main dispatcher of `viewModelScope`, so the LiveData values can be set
        // directly while the DAO query suspends.
        viewModelScope.launch {
            mTipList.value!!.clear()
            val searchHistoryDao = QuMagieDatabase.getBackgroundThreadInstance(QuMagieApp.context).searchHistoryDao()
            val tmpList = searchHistoryDao.getSearchTerm(mOmniterm)
            // The clear-history control is shown only while no term is typed, which is when the
            // rows are plain history.
            mClearHistoryUI.value = (mOmniterm.isEmpty())
            tmpList.forEach {
                // Type -1 gives local entries the same code that `convertTipItemType` maps to
                // "general".
                mTipList.value!!.add(TipItem(value = it.searchTerm, type = -1))
            }
            mTipList.notifyObserver()
        }
    }

    fun stopSearchTips() {
        RetrofitManager.getInstance().cancelAllRequestWithTag("search_tag")
    }

    /**
     * Resets everything from the previous search before the timeline, count and page chain starts
     * again.
     */
    fun loadSearchResults(){
        RetrofitManager.getInstance().cancelAllRequest()
        mAPIQueue.clear()
        initSimpleData()
        // Dropping the timeline lets a failed timeline request show the error page instead of
        // stale results.
        mTimeLineStructure = null
        if (mGridViewData != null) {
            // Publishes the now-emptied list so the grid clears before the new results arrive.
            mSimpleData.value = mGridViewData!!.simpleDataList
        }
        getSmartSearchTimeLine()
    }

    override fun getPhotoList(page: String, count: String) {
        mLoadingProgress.value = View.VISIBLE
        mGridViewData?.page = page
        // `mAPIQueue` stops a page from being requested twice while it is in flight; the response
        // and error handlers remove it. The progress indicator is still shown for a duplicate
        // call.
        if (!mAPIQueue.contains(page)) {
            mAPIQueue.add(page)
            getSmartSearchList(page, count)
        }
    }

    fun setOmniterm(omniterm: String) {
        mOmniterm = omniterm
    }

    fun getOmniterm(): String {
        return mOmniterm
    }

    fun showMoreItem(show: Boolean) {
        mShowMoreItem.value = show
    }

    private fun convertTipList(searchTip: SearchTip?) {
        // Categories are appended in a fixed order: general, people, objects, tags, albums,
        // locations. This order is the order of the tips on screen.
        mTipList.value!!.clear()
        searchTip?.let {
            val data = it.dataList
            // The clear-history control shows only when the response has no `onlythem` entry.
            mClearHistoryUI.value = data?.onlythem == null
            data?.let {
                data.general?.let {
                    handleSingleTipItems(it, -1)
                }

                data.people?.let {
                    handleSingleTipItems(it, 0)
                }

                data.objects?.let{
                    handleSingleTipItems(it, 1)
                }

                data.tags?.let{
                    handleSingleTipItems(it, 2)
                }

                data.albums?.let {
                    handleSingleTipItems(it, 5)
                }

                data.locations?.let{
                    handleSingleTipItems(it, 3)
                }

            }
        }
        mTipList.notifyObserver()
    }

    private fun handleSingleTipItems(tipItemList: List<TipItemList>, type: Int) {
        tipItemList.forEachIndexed { _, tipItemList ->
            tipItemList.item.type = type
            mTipList.value!!.add(tipItemList.item)
        }
    }

    private fun initSimpleData() {
        // Sort option and order are reloaded because the timeline and page requests send them.
        mSortOption = SortUtil.getSortOptionString(mContext)
        mSortOrder = SortUtil.getSortOrderString(mContext)
        mGridViewData?.let {
            it.dataList.clear()
            it.simpleDataList.clear()
        }
    }

    private fun getSmartSearchTimeLine() {
        mLoadingProgress.value = View.VISIBLE
        mErrorPage.value = false
        GetSearchAPI.getSmartSearchTimeline(CommonResource.getSelectedSession(), mSortOrder, mOmniterm, object : ApiCallback<TimeLineData> {
            override fun onSuccess(timeLineData: TimeLineData?) {
                mTimeLineStructure = timeLineData
                // The count request starts only after the timeline is stored, because
                // `setupSimpleData` reads that timeline.
                getSmartSearchCount()
            }

            override fun onError(e: ApiErrorException?) {
                // The error page appears only when no timeline has been loaded; otherwise a
                // snackbar is enough.
                if(mTimeLineStructure == null) mErrorPage.value = true
                mLoadingProgress.value = View.GONE
                mSnackbar.value = Event(e)
            }
        })
    }

    private fun getSmartSearchCount() {
        // Emptying the queue lets pages from an earlier search be requested again for this term.
        mAPIQueue.clear()
        GetSearchAPI.getSmartSearchCount(CommonResource.getSelectedSession(), mOmniterm, object : ApiCallback<PhotoList> {
            override fun onSuccess(response: PhotoList?) {
                try {
                    mLoadingProgress.value = View.GONE
                    // Status "-999" marks the source as having no content, and the grid data is
                    // left unchanged.
                    if (response?.status == "-999") {
                        mErrorCode = "-999"
                        mNoSourceContent.value = true
                        return
                    }
                    mGridViewData = response
                    setupSimpleData()
                    mSimpleData.value = mGridViewData?.getMergeDataList()
                    mPhotoCountUI.value = mGridViewData?.simpleDataList
                } catch (e: NumberFormatException) {
                    mLoadingProgress.value = View.GONE
                    mErrorPage.value = true
                    mErrorPageString.value = mContext?.getString(R.string.thumbnail_is_not_ready)
                }
            }

            override fun onError(e: ApiErrorException?) {
                mLoadingProgress.value = View.GONE
                mSnackbar.value = Event(e)
            }
        })
    }

    private fun getSmartSearchList(page: String, count: String) {
        GetSearchAPI.getSmartSearchResult(CommonResource.getSelectedSession(), mSortOrder, mSortOption, mOmniterm, page, count,
            object : ApiCallback<PhotoList> {
                override fun onSuccess(response: PhotoList?) {
                    mLoadingProgress.value = View.GONE
                    // The page is removed in both outcomes so that a later scroll can request it
                    // again.
                    mAPIQueue.remove(page)
                    response!!.let {
                        if (it.status == "-999") {
                            mErrorCode = "-999"
                            mNoSourceContent.value = true
                            return
                        }

                        // Empty pages are skipped, which leaves their placeholders in place.
                        if (it.dataList.isNotEmpty()) {
                            updateGridPhotos(it)
                        }
                    }
                }

                override fun onError(e: ApiErrorException?) {
                    mAPIQueue.remove(page)
                    mLoadingProgress.value = View.GONE
                    mSnackbar.value = Event(e)
                }
            })
    }

    /**
     * When the checked sort option is 0, builds timeline header rows from the stored timeline: one
     * "yearMonth,photoCount,videoCount" row per month in `simpleTimeList`, and one
     * "date,pictureCount,videoCount" row per day in `simpleDayTimeList`.
     */
    private fun setupSimpleData() {
        if (SortUtil.getCheckedSortOption(mContext) == 0) {
            var tmpTimeString: String

            mTimeLineStructure?.let { timeLineStructure ->
                mGridViewData?.let {
                    timeLineStructure.dataList.forEach { item ->
                        tmpTimeString =
                            String.format("%s,%s,%s", item.timeLine.yearMonth, item.timeLine.photoCount, item.timeLine.videoCount)
                        mGridViewData?.simpleTimeList?.add(SimpleData(tmpTimeString, 1))
                        item.timeLine.timeLineZero.forEach { date ->
                            tmpTimeString = String.format("%s,%s,%s", date.date.date, date.date.pictureCount, date.date.videoCount)
                            mGridViewData?.simpleDayTimeList?.add(SimpleData(tmpTimeString, 1))
                        }
                    }
                }
            }
        }

        // For example, photoCount "12" and videoCount "3" give 15 empty `SimpleData` placeholders
        // that later page responses fill in. Non-numeric text throws `NumberFormatException`,
        // which `getSmartSearchCount` catches.
        var count: Int = Integer.parseInt(mGridViewData?.photoCount!!) + Integer.parseInt(mGridViewData?.videoCount!!)
        mShowShowcase.value = Event(count)
        mGridViewData?.simpleDataList?.clear()
        for (i in 0 until count) {
            mGridViewData?.simpleDataList?.add(SimpleData())
        }
    }


    private fun updateGridPhotos(photoList: PhotoList) {
        // Merges the page on the Default dispatcher so that large pages are processed off the main
        // thread.
        viewModelScope.launch (Dispatchers.Default){
            updateGridPhotoTask(photoList)
        }
    }

    fun saveRecentSearch(tipItem: TipItem){
        viewModelScope.launch (Dispatchers.Default){
            if(isSupportRecentSearchAPI()) {
                // `runCatching` discards any failure, and `requestFuture.get()` blocks this
                // background coroutine until the server replies.
                runCatching {
                    val requestFuture = RequestFuture.newFuture<Generic>()
                    GetSearchAPI.saveRecentSearch(
                        CommonResource.getSelectedSession(), convertTipItemType(tipItem.type),
                        tipItem.value, tipItem.id, tipItem.thumb, requestFuture
                    )
                    requestFuture.get()
                }
            }
            else{
                saveRecentSearchLocally(tipItem)
            }
        }
    }
    private suspend fun saveRecentSearchLocally(tipItem: TipItem){
        // A null value is stored as an empty string.
        QuMagieDatabase.getBackgroundThreadInstance(QuMagieApp.context).searchHistoryDao().insertSearchTerm(SearchHistoryTable(tipItem.value?:""))
    }

    /**
     * Reverses the type codes set in `convertTipList` and `getLocalSearchTips`; any other code
     * gives "".
     */
    private fun convertTipItemType(type: Int): String{
        when(type){
            -1 -> return "general"
            0 -> return "person"
            1 -> return "object"
            2 -> return "tag"
            3 -> return "location"
            5 -> return "albums"
        }
        return ""
    }

    fun clearRecentSearche(){
        // Runs on the Default dispatcher, so every LiveData update here uses `postValue`.
        viewModelScope.launch (Dispatchers.Default){
            mShowProgress.postValue(View.VISIBLE)
            if(isSupportRecentSearchAPI()) {
                runCatching {
                    val requestFuture = RequestFuture.newFuture<Generic>()
                    GetSearchAPI.clearRecentSearches(CommonResource.getSelectedSession(), requestFuture)
                    requestFuture.get()
                }.onSuccess {
                    mClearSearchTipComplete.postValue(Event(true))
                    mClearSearchBtnEnable.postValue(true)
                    mShowProgress.postValue(View.GONE)
                }.onFailure {
                    mSnackbar.postValue(Event(it.message))
                    mClearSearchBtnEnable.postValue(true)
                    mShowProgress.postValue(View.GONE)
                }
            }
            else{
                clearLocalRecentSearch()
            }
        }
    }

    /**
     * Runs inside `clearRecentSearche`'s Default-dispatcher coroutine, so the blocking `deleteAll`
     * stays off the main thread.
     */
    private fun clearLocalRecentSearch(){
        val searchHistoryDao = QuMagieDatabase.getBackgroundThreadInstance(QuMagieApp.context).searchHistoryDao()
        searchHistoryDao.deleteAll()
        mClearSearchTipComplete.postValue(Event(true))
        mClearSearchBtnEnable.postValue(true)
        mShowProgress.postValue(View.GONE)
    }

    fun clearSearchTipList(){
        // Observers are not notified here; the cleared list becomes visible with the next
        // `notifyObserver` call.
        mTipList.value?.clear()
    }

    suspend fun getImageDrawable(entry: QCL_MediaEntry?, resources: Resources?):Drawable?{
        // Runs the closure on the IO dispatcher and returns its drawable to the suspended caller.
        return withContext(Dispatchers.IO, SmartSearchViewModelGetImageDrawableClosure2(entry, resources))
    }
}
