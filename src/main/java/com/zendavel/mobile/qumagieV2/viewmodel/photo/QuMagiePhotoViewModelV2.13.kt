package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.model.photo.BaseMediaData
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.model.photo.InfoHeaderData
import com.zendavel.mobile.qumagieV2.model.photo.PhotoHeaderList
import com.zendavel.mobile.qumagieV2.model.photo.SectionData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Handles collapsing photo sections, selecting section contents, and pushing
// grid data to the views.
open class QuMagiePhotoViewModelV2(application: Application) : AndroidViewModel(application) {

    private var mGridViewDataList: MutableLiveData<Event<List<GridViewData>>> = MutableLiveData()
    private var mResetSpannedGridLayoutManagerCache: MutableLiveData<Event<Unit>> = MutableLiveData()
    private var mScrollToPosition: MutableLiveData<Event<Int>> = MutableLiveData()
    private val mMediaList: ArrayList<BaseMediaData> = arrayListOf()
    internal val mYearDateList: ArrayList<InfoHeaderData> = arrayListOf()
    private val mSelectedList: ArrayList<SimpleMediaData> = arrayListOf()
    private var mExpandAll = false
    private var mPreferLayout = 0
    private var mYearDateExpandStatusMap: HashMap<String, Boolean> = HashMap()
    private var mMonthDateExpandStatusMap: HashMap<String, Boolean> = HashMap()
    private var mDayDateExpandStatusMap: HashMap<String, Boolean> = HashMap()

    fun collapseAllSectionData(firstVisibleItemPosition: Int) {
        viewModelScope.launch {
            mExpandAll = false
            mLoadingProgress.value = View.VISIBLE
            mFadeOutPhotosVideos.value = Event(Unit)
            // The header must be found before the collapse, because mMergeList is rebuilt below
            // and the old position no longer points at the same row.
            val headerData = findFirstVisibleHeader(firstVisibleItemPosition)
            // Layout 2 collapses month headers, 3 year headers, and every other value day headers,
            // matching the lookup in findFirstVisibleHeader.
            when (mPreferLayout) {
                2 -> {
                    for (data in mMonthDateList) data.isExpand = false
                }
                3 -> {
                    for (data in mYearDateList) data.isExpand = false
                }
                else -> {
                    for (data in mDayDateList) data.isExpand = false
                }
            }
            mMergeList = getMergeDataList()
            updateTimelineTitleData()
            showGridDataList(true, mMergeList, false)
            // If the header is not in the rebuilt list, indexOf gives -1 and that is scrolled to;
            // only a null header falls back to 0.
            val scrollPosition = headerData?.let { mMergeList.indexOf(headerData) } ?: 0
            mScrollToPosition.value = Event(scrollPosition)
            mFadeInPhotosVideos.value = Event(Unit)
            mLoadingProgress.value = View.GONE
        }
    }

    fun resetSectionExpandStatusMap() {
        mMonthDateExpandStatusMap.clear()
        mYearDateExpandStatusMap.clear()
        mDayDateExpandStatusMap.clear()
    }

    private suspend fun findFirstVisibleHeader(firstVisibleItemPosition: Int): InfoHeaderData? {
        return withContext(Dispatchers.IO) {
            // The position must lie inside mMergeList; an out-of-range value throws
            // IndexOutOfBoundsException instead of returning null.
            val mergeData = mMergeList[firstVisibleItemPosition]
            when (mergeData) {
                is PhotoHeaderList -> {
                    return@withContext null
                }

                is InfoHeaderData -> {
                    return@withContext mergeData
                }

                is SectionData -> {
                    // A section row is assumed to sit directly after its header, so position - 1
                    // is cast to InfoHeaderData; any other layout throws ClassCastException.
                    return@withContext mMergeList[firstVisibleItemPosition - 1] as InfoHeaderData
                }

                is SimpleMediaData -> {
                    return@withContext when (mPreferLayout) {
                        2 -> {
                            mMonthDateList.find { it.info == mergeData.yearMonth }
                        }

                        3 -> {
                            mergeData.yearMonth?.let {
                                // Year headers match by prefix: a yearMonth starting with the
                                // header's info belongs to that year.
                                mYearDateList.find { infoHeaderData ->
                                    it.startsWith(infoHeaderData.info)
                                }
                            }
                        }

                        else -> {
                            mDayDateList.find { it.info == mergeData.yearMonthDay }
                        }
                    }
                }

                else -> {
                    return@withContext null
                }
            }
        }
    }

    open fun selectSectionData(headerPosition: Int) {
        viewModelScope.launch {
            // A position that does not hold an InfoHeaderData is ignored.
            val headerData = mMergeList[headerPosition] as? InfoHeaderData ?: return@launch
            // Layouts 0 and 1 both select by day; any value above 2 selects by year.
            when (mPreferLayout) {
                0, 1 -> {
                    selectDaySectionData(headerData)
                }

                2 -> {
                    selectMonthSectionData(headerData)
                }

                else -> {
                    selectYearSectionData(headerData)
                }
            }

            // The merge list is rebuilt so headers and items show the new selection; passing false
            // keeps the grid layout cache and skips the login snackbar check.
            mMergeList = getMergeDataList()
            showGridDataList(false, mMergeList, false)
            // The action mode title shows the count of entries in mSelectedList.
            mUpdateActionModeTitle.value = mSelectedList.size
        }
    }

    protected fun selectMonthSectionData(infoHeaderData: InfoHeaderData) {
        // Header state 0 or 1 deselects the section's items and any other state selects them.
        val selected = when (infoHeaderData.selectedState) {
            0, 1 -> false
            else -> true
        }
        for (data in mMediaList) {
            // Items with an empty uid are never selected or deselected.
            if (data is SimpleMediaData && data.yearMonth == infoHeaderData.info && data.uid.isNotEmpty()) {
                data.isSelected = selected
                if (data.isSelected) {
                    // Adding does not check for an existing entry, so selecting a section already
                    // partly selected can put the same item in the list twice, and
                    // mSelectedList.size then counts it twice.
                    mSelectedList.add(data)
                } else {
                    mSelectedList.remove(data)
                }
            }
        }
    }

    protected fun selectDaySectionData(infoHeaderData: InfoHeaderData) {
        val selected = when (infoHeaderData.selectedState) {
            0, 1 -> false
            else -> true
        }
        for (data in mMediaList) {
            if (data is SimpleMediaData && data.yearMonthDay == infoHeaderData.info && data.uid.isNotEmpty()) {
                data.isSelected = selected
                if (data.isSelected) {
                    mSelectedList.add(data)
                } else {
                    mSelectedList.remove(data)
                }
            }
        }
    }

    private fun selectYearSectionData(infoHeaderData: InfoHeaderData) {
        val selected = when (infoHeaderData.selectedState) {
            0, 1 -> false
            else -> true
        }
        for (data in mMediaList) {
            if (data is SimpleMediaData && data.yearMonth?.startsWith(infoHeaderData.info) == true && data.uid.isNotEmpty()) {
                data.isSelected = selected
                if (data.isSelected) {
                    mSelectedList.add(data)
                } else {
                    mSelectedList.remove(data)
                }
            }
        }
    }

    /**
     * This sets LiveData values directly, so it must run on the main thread; background callers
     * use showGridDataListFromBackgroundThread.
     */
    protected fun showGridDataList(
        resetSpannedGridLayoutManager: Boolean,
        gridDataList: List<GridViewData>,
        loadPhoto: Boolean = true
    ) {
        if (loadPhoto)
            Utils.inNonLoginedStateAndShowSnackbarMsg(QuMagieMainActivity.mActivity)
        // The cache reset is sent before the new list so the layout manager drops old span data
        // before binding it.
        if (resetSpannedGridLayoutManager) mResetSpannedGridLayoutManagerCache.value = Event(Unit)
        mGridViewDataList.value = Event(gridDataList)
    }

    /**
     * postValue is used so this can be called off the main thread; posts made before the main
     * thread runs keep only the latest value.
     */
    protected fun showGridDataListFromBackgroundThread(resetSpannedGridLayoutManager: Boolean, gridDataList: List<GridViewData>) {
        if (resetSpannedGridLayoutManager) mResetSpannedGridLayoutManagerCache.postValue(Event(Unit))
        mGridViewDataList.postValue(Event(gridDataList))
    }

    fun resetData() {
        resetObject()
    }
}
