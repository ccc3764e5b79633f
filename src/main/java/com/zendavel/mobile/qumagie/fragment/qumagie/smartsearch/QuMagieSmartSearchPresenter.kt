/*
 * Runs a smart search screen: it fetches suggestion tips for a term and loads the matching photos
 * page by page, reporting everything to the view contract. Tips are cached in tipList and reused
 * unless renew is set. Photo loading is a chain. loadPhotos resets state and requests the
 * timeline, and a successful timeline triggers the count request. The count request stores
 * mOmniterm and mGridViewData and builds placeholder entries. getPhotoList depends on both of
 * those fields, so it must only run after a successful count. Page numbers sit in mAPIQueue while
 * their request is in flight, so the same page is not requested twice.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import android.content.Context
import android.view.View

import com.android.volley.VolleyError
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.SortUtil
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoPresenter
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagie.network.model.smartsearch.SearchTip
import com.zendavel.mobile.qumagie.network.model.smartsearch.TipItem
import com.lanmetro.common.library.datastruct.QCL_Session

class QuMagieSmartSearchPresenter(val mContext: Context, val mSmartSearchView: QuMagieSmartSearchContract.View) :
    QuMagiePhotoPresenter(mContext, mSmartSearchView),
    QuMagieSmartSearchContract.Presenter {
    /**
     * A null value means there is nothing to reuse, either because tips were never fetched or
     * because the last fetch failed.
     */
    private var tipList: ArrayList<TipItem>? = null
    private lateinit var mOmniterm: String

    override fun getSearchTips(term: String, renew: Boolean) {
        // The property is copied to a local value so the null check can smart-cast it.
        val tipList: ArrayList<TipItem>? = tipList
        if (tipList != null && !renew) {
            mSmartSearchView.updateTips(tipList)
            return
        }
        // An empty list is set before the request so that convertTipList's non-null assertion
        // holds. A call without renew made during the request shows this empty list.
        this.tipList = ArrayList()
        // Outstanding requests are cancelled through the shared manager before the new tip request
        // starts.
        RetrofitManager.getInstance().cancelAllRequest()
        setLoadingProgress(View.VISIBLE)
        GetSearchAPI.getSmartSearchTips(CommonResource.getSelectedSession(), term, object : ApiCallback<SearchTip?> {
            override fun onSuccess(result: SearchTip?) {
                setLoadingProgress(View.GONE)
                convertTipList(result)
            }

            override fun onError(errorSession: QCL_Session?, error: VolleyError?) {
                // Resetting the list to null makes the next call fetch again instead of showing a
                // stale or empty list.
                this@QuMagieSmartSearchPresenter.tipList = null
                setLoadingProgress(View.GONE)
                mSmartSearchView.setSnackBar(error)
            }
        })
    }

    override fun stopSearchTips() {
        RetrofitManager.getInstance().cancelAllRequest()
    }

    override fun loadPhotos(omniterm: String) {
        RetrofitManager.getInstance().cancelAllRequest()
        // A fresh queue drops the page markers left by the previous search.
        mAPIQueue = java.util.ArrayList()
        // Nothing is loaded for any view type other than GRID.
        if (viewType == Constants.ViewType.GRID) {
            initSimpleData()
            mTimeLineStructure = null
            if (mGridViewData != null) {
                // Sending the cleared list empties the view before the new results arrive.
                mSmartSearchView.updateData(mGridViewData!!.simpleDataList)
            }
            getSmartSearchTimeLine(omniterm)
        }
    }

    override fun getPhotoList(page: String, count: String) {
        setLoadingProgress(View.VISIBLE)
        // The page is recorded before the duplicate check. This asserts that a count response has
        // already set mGridViewData.
        mGridViewData!!.page = page
        // For example, if page "2" is still in flight, a second call for "2" sends no request.
        if (!mAPIQueue!!.contains(page)) {
            mAPIQueue!!.add(page)
            getSmartSearchList(page, count)
        }
    }

    // Tip types: 0 = people, 1 = objects, 2 = tags
    private fun convertTipList(result: SearchTip?) {
        // The non-null assertion depends on getSearchTips having set the list before the request.
        val tipList: ArrayList<TipItem> = tipList!!
        tipList.clear()
        // A null result leaves the list empty, and that empty list is still sent to the view.
        result?.let {
            it.dataList?.people?.forEach {
                it.item.type = 0
                tipList.add(it.item)
            }
            it.dataList?.objects?.forEach {
                it.item.type = 1
                tipList.add(it.item)
            }
            it.dataList?.tags?.forEach {
                it.item.type = 2
                tipList.add(it.item)
            }
        }
        mSmartSearchView.updateTips(tipList)
    }

    private fun initSimpleData() {
        // The sort settings are read again on each load. mSortOrder feeds the timeline and page
        // requests, and mSortOption feeds only the page requests.
        mSortOption = SortUtil.getSortOptionString(mContext)
        mSortOrder = SortUtil.getSortOrderString(mContext)
        if (mGridViewData != null) {
            mGridViewData!!.dataList.clear()
            mGridViewData!!.simpleDataList.clear()
        }
    }

    private fun getSmartSearchTimeLine(omniterm: String) {
        setLoadingProgress(View.VISIBLE)
        mSmartSearchView.setErrorPage(false)
        GetSearchAPI.getSmartSearchTimeline(
            CommonResource.getSelectedSession(),
            mSortOrder,
            omniterm,
            object : ApiCallback<TimeLineData?> {
                override fun onSuccess(result: TimeLineData?) {
                    mTimeLineStructure = result
                    // The count request is chained here because setupSimpleData dereferences
                    // mTimeLineStructure.
                    getSmartSearchCount(omniterm)
                }

                override fun onError(errorSession: QCL_Session?, error: VolleyError?) {
                    // loadPhotos clears mTimeLineStructure first, so on a fresh grid load a
                    // timeline failure shows the error page.
                    if (mTimeLineStructure == null) {
                        mSmartSearchView.setErrorPage(true)
                    }
                    setLoadingProgress(View.GONE)
                    mSmartSearchView.setSnackBar(error)
                }
            })
    }

    private fun getSmartSearchCount(omniterm: String) {
        mAPIQueue = java.util.ArrayList()
        // The term is stored here for the page requests that getSmartSearchList makes later.
        mOmniterm = omniterm
        setLoadingProgress(View.VISIBLE)
        GetSearchAPI.getSmartSearchCount(
            CommonResource.getSelectedSession(),
            omniterm,
            object : ApiCallback<PhotoList?> {
                override fun onSuccess(result: PhotoList?) {
                    try {
                        setLoadingProgress(View.GONE)
                        // On ERROR_NO_SOURCE the no-source content is shown and mGridViewData is
                        // left as it was.
                        if (result?.status == PhotoList.ERROR_NO_SOURCE) {
                            mSmartSearchView.setErrorCode(PhotoList.ERROR_NO_SOURCE)
                            mSmartSearchView.showNoSourceContent(true)
                        } else {
                            mGridViewData = result
                            setupSimpleData()
                            mSmartSearchView.fullData(mGridViewData!!.getMergeDataList())
                            mSmartSearchView.updatePhotoCountUI(mGridViewData!!.simpleDataList)
                        }
                    } catch (e: NumberFormatException) {
                        setLoadingProgress(View.GONE)
                        mSmartSearchView.setErrorPage(true)
                        mSmartSearchView.setErrorPageString(mContext.getString(R.string.thumbnail_is_not_ready))
                    }
                }

                override fun onError(errorSession: QCL_Session?, error: VolleyError?) {
                    setLoadingProgress(View.GONE)
                    mSmartSearchView.setSnackBar(error)
                }
            })
    }

    private fun getSmartSearchList(page: String, count: String) {
        GetSearchAPI.getSmartSearchResult(
            CommonResource.getSelectedSession(),
            mSortOrder,
            mSortOption,
            mOmniterm,
            page,
            count,
            object : ApiCallback<PhotoList?> {
                override fun onSuccess(result: PhotoList?) {
                    setLoadingProgress(View.GONE)
                    // Removing the page lets the same page be requested again later.
                    mAPIQueue!!.remove(page)
                    if (result!!.status == PhotoList.ERROR_NO_SOURCE) {
                        mSmartSearchView.setErrorCode(PhotoList.ERROR_NO_SOURCE)
                        mSmartSearchView.showNoSourceContent(true)
                    } else {
                        val mDataLists = result.getDataList()
                        // An empty page is dropped. Only pages with data are passed to
                        // UpdateGridPhotoTask.
                        if (mDataLists.isNotEmpty()) {
                            mUpdateGridPhotoTask = UpdateGridPhotoTask()
                            mUpdateGridPhotoTask.execute(result)
                        }
                    }
                }

                override fun onError(errorSession: QCL_Session?, error: VolleyError?) {
                    // The page is also removed on failure, so a retry for it is not blocked.
                    mAPIQueue!!.remove(page)
                    setLoadingProgress(View.GONE)
                    mSmartSearchView.setSnackBar(error)
                }
            })
    }

    private fun setupSimpleData() {
        val type: Int = SortUtil.getSortOptionCheckedIndex(mContext)
        // Timeline headers ("yearMonth,photoCount,videoCount") are only built for sort option 0
        if (type == 0) {
            // Each timeline entry becomes one header string. For example, photoCount 12 and
            // videoCount 3 give a string ending in ",12,3". The 1 passed with it marks the entry.
            for (i in mTimeLineStructure!!.dataList.indices) {
                mGridViewData!!.simpleTimeList.add(
                    SimpleData(
                        String.format(
                            "%s,%s,%s",
                            mTimeLineStructure!!.dataList[i].timeLine.yearMonth,
                            mTimeLineStructure!!.dataList[i].timeLine.photoCount,
                            mTimeLineStructure!!.dataList[i].timeLine.videoCount
                        ), 1
                    )
                )
            }
        }
        // For example, photoCount "40" and videoCount "5" give 45 placeholder entries. A
        // non-numeric value throws the NumberFormatException caught in getSmartSearchCount.
        val totalCount: Int = mGridViewData!!.photoCount.toInt() + mGridViewData!!.videoCount.toInt()
        // The list is cleared first so its size ends up exactly equal to totalCount.
        mGridViewData!!.simpleDataList.clear()
        for (i in 0 until totalCount) {
            mGridViewData!!.simpleDataList.add(SimpleData())
        }
    }
}
