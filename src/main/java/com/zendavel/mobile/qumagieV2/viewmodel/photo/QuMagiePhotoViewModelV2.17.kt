package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.model.PlayData
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.model.photo.InfoHeaderData
import com.zendavel.mobile.qumagieV2.model.photo.SectionData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.ui.spannedgridlayoutmanager.RowIndexConfig
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.ExecutionException
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.launch

open class QuMagiePhotoViewModelV2(application: Application) : AndroidViewModel(application) {
    internal val mContext: Context = application
    private var mRowIndexConfig: RowIndexConfig? = null
    private lateinit var mLoadingProgress: MutableLiveData<Int>
    private lateinit var mFadeOutPhotosVideos: MutableLiveData<Event<Unit>>
    private lateinit var mPreferLayoutChange: MutableLiveData<Event<Int>>
    private lateinit var mShowPinnedDateInfo: MutableLiveData<String>
    private lateinit var mGridTypeChange: MutableLiveData<Event<Int>>
    private lateinit var mErrorCode: MutableLiveData<String>

    // PinnedDateInfo
    private val mTitleMap = LinkedHashMap<Int, InfoHeaderData>()
    private val mTitleMapLock = ReentrantReadWriteLock()

    private var mMergeList: List<GridViewData> = listOf()

    private var mTimeLineMode = false

    // -1 means the value has not been set yet
    private var mPreferLayout = -1
    private var mGridType = -1

    private var mIsSupportYearGroup = false
    private lateinit var mUpdateQAPDisplaySetting: MutableLiveData<Event<Int>>
    fun getErrorCode(): String {
        // If mErrorCode holds no value, this returns the text "null", not an empty string.
        return mErrorCode.value.toString()
    }

    fun getPreferLayout(): Int {
        return mPreferLayout
    }

    fun getGridType(): Int {
        return mGridType
    }

    /**
     * The first call only records the type and emits nothing, because -1 means unset. Later calls
     * emit a change event only when the value actually differs.
     */
    fun updateGridType(gridType: Int) {
        when (mGridType) {
            -1 -> {
                mGridType = gridType
            }
            gridType -> {
                return
            }
            else -> {
                mGridType = gridType
                mGridTypeChange.value = Event(gridType)
            }
        }
    }
    fun reloadMediaListFromDB() {
        viewModelScope.launch {
            val uidList = arrayListOf<String>()
            getMMediaList().forEach { data ->
                if (data is SimpleMediaData) {
                    if (data.uid.isNotEmpty()) {
                        uidList.add(data.uid)
                    }
                }
            }
            val dbMediaMap = QuMagieCacheUtil.loadMedias(uidList)

            // A null map from the cache skips the whole refresh. Entries with an empty uid, or
            // with no cached entry, keep their current data.
            dbMediaMap?.let {
                val tempList = getMMediaList()
                tempList.forEachIndexed { index, data ->
                    if (data is SimpleMediaData) {
                        if (data.uid.isNotEmpty()) {
                            val queryResult = dbMediaMap[data.uid]
                            val queryData = queryResult?.mediaEntry
                            queryData?.let {
                                // Entries are replaced in place by index while iterating, which
                                // keeps every item in its original position.
                                tempList[index] = createSimpleMediaDataFromEntry(queryData, data)
                            }
                        }
                    }
                }
                // The merged grid list is rebuilt from the updated media list and then shown.
                setMMergeList(this@QuMagiePhotoViewModelV2.getMergeDataList())
                showGridDataList(false, getMMergeList(), false)
            }

        }


    }

    fun handleApiAndDbRequestThrowable(throwable: Throwable, actionForThrowable: () -> Unit) {
        val rootException = throwable

        // Only the wrapped cause of an ExecutionException is inspected. An ApiErrorException
        // marked cancelled is ignored, and any other wrapped cause is ignored too. Exceptions that
        // are not wrapped always run the action.
        if (rootException is ExecutionException) {
            val cause = rootException.cause
            if (cause is ApiErrorException) {
                if (!cause.isCancelled) {
                    actionForThrowable()
                }
            }
        } else {
            actionForThrowable()
        }

    }

    fun setRowIndexConfig(rowIndexConfig: RowIndexConfig) {
        mRowIndexConfig = rowIndexConfig
    }

    fun getRowIndexConfig(): RowIndexConfig? {
        return mRowIndexConfig
    }

    /**
     * Same rule as updateGridType: the first value is stored silently, a repeat is ignored, and
     * only a real change notifies observers.
     */
    fun updatePreferLayout(preferLayout: Int) {

        when (mPreferLayout) {
            -1 -> {
                mPreferLayout = preferLayout
            }
            preferLayout -> {
                return
            }
            else -> {
                mPreferLayout = preferLayout
                mPreferLayoutChange.value = Event(preferLayout)
            }
        }

    }

    open fun updateGridListByPreferLayoutChange(preferLayout: Int) {
        // Progress is reset and a fade-out is fired synchronously, before the list is rebuilt
        // inside the coroutine, which ends with a fade-in and progress 8.
        mLoadingProgress.value = 0
        mFadeOutPhotosVideos.value = Event(Unit)
        // Layout 2 expands by month and 3 by year. Every other value, including 0, 1 and -1, falls
        // back to day.
        when (preferLayout) {
            2 -> {
                updateMonthExpandState()
            }
            3 -> {
                updateYearExpandState()
            }
            else -> {
                updateDayExpandState()
            }
        }
        viewModelScope.launch {
            setMMergeList(getMergeDataList())
            updateTimelineTitleData()
            showGridDataList(true, getMMergeList(), false)
            getMFadeInPhotosVideos().value = Event(Unit)
            getMLoadingProgress().value = 8

        }

    }

    fun updateGridListByGridType() {
        mLoadingProgress.value = 0
        mFadeOutPhotosVideos.value = Event(Unit)
        viewModelScope.launch {
            showGridDataList(true, getMMergeList(), false)
            getMFadeInPhotosVideos().value = Event(Unit)
            getMLoadingProgress().value = 8
        }
    }

    /**
     * Layouts run from 0 to 3, and zooming in moves to a higher number. The top level is 3 when
     * year groups are supported, otherwise 2.
     */
    open fun canZoomIn(): Boolean {
        if (mIsSupportYearGroup) {
            if (mPreferLayout == 3) return false
        } else {
            if (mPreferLayout == 2) return false
        }

        return true
    }

    open fun canZoomOut(): Boolean {
        return mPreferLayout != 0
    }

    open fun changePreferLayoutByZoomIn() {
        val oldLayout = mPreferLayout
        var newLayout = 1

        when (oldLayout) {
            0 -> {
                newLayout = 1
            }
            1 -> {
                newLayout = 2
            }
            2 -> {
                newLayout = 3
            }
            else -> {
                return
            }

        }
        // The display setting is posted before the local layout changes, and both carry the same
        // new value.
        mUpdateQAPDisplaySetting.postValue(Event(newLayout))
        updatePreferLayout(newLayout)
    }

    open fun changePreferLayoutByZoomOut() {
        val oldLayout = mPreferLayout
        var newLayout = 1

        when (oldLayout) {
            1 -> {
                newLayout = 0
            }
            2 -> {
                newLayout = 1
            }
            3 -> {
                newLayout = 2
            }
            else -> {
                return
            }
        }
        mUpdateQAPDisplaySetting.postValue(Event(newLayout))
        updatePreferLayout(newLayout)
    }

    fun isTimeLineMode(): Boolean {
        return mTimeLineMode
    }

    fun isSupportYearGroup(): Boolean {
        return mIsSupportYearGroup
    }

    fun showPinnedTopDateInfo(firstVisibleItemPosition: Int) {
        if (mMergeList.isEmpty()) {
            return
        }

        if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition < mMergeList.size) {
            // When a header row is itself at the top, the pinned label is cleared so it does not
            // show the same date twice.
            val needHeaderData = mMergeList[firstVisibleItemPosition] is InfoHeaderData
            if (needHeaderData) {
                mShowPinnedDateInfo.value = ""
                return
            }

            mTitleMapLock.readLock().withLock {
                var targetDate = ""

                // The pinned date comes from the nearest header at or above the first visible row.
                // The map keys are header positions in the merged list, read under the read lock
                // so concurrent rebuilds of the map are not seen half-done.
                Utils.findClosestSmallerOrEqualElement(mTitleMap.keys.toList(), firstVisibleItemPosition)?.let {
                    mTitleMap[it]?.let { headerData ->
                        targetDate = getFormattedDate(headerData) ?: ""

                    }

                    mShowPinnedDateInfo.value = targetDate
                }
            }
            return
        } else {
            mShowPinnedDateInfo.value = ""
            return

        }

    }

    private fun getFormattedDate(headerData: InfoHeaderData): String {
        if (!TextUtils.isEmpty(headerData.info)) {
            val split = headerData.info.split("-").toTypedArray()
            // Dash-separated info is passed in parts to the date formatter. Info without a dash is
            // returned as is.
            if (split.size > 1)
                return Utils.getFormattedDate(mContext, split)
            else
                return split[0]

        } else {
            return ""
        }
    }

    // 判斷是否達成年視圖要顯示四個圖片的條件
    fun isYearSectionFourRow(position: Int, miniYearSectionCountInFourRow: Int): Boolean {
        try {
            // An out-of-range position is caught and logged, and the method returns false.
            val data = mMergeList[position]
            if (data is SectionData && data.mediaDataList.size >= miniYearSectionCountInFourRow) {
                return true
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }

        return false
    }

    fun showFileDetailInfo(position: Int) {
        viewModelScope.launch {
            val data = getMMergeList()[position]
            if (data !is SimpleMediaData) {
                DebugLog.log("Media is not SimpleMediaData")
                return@launch
            }
            // The play list is located by the item's position in the full media list, not in the
            // merged grid list, which also holds headers.
            val index = getMMediaList().indexOf(data)
            if (index == -1) {
                DebugLog.log("Media does not exist")
                return@launch
            }
            // Picks the page the media falls in, so the viewer position is relative to that page.
            // Example: with a page size of 100, index 250 gives dataCount 200 and viewerPosition
            // 50.
            val dataCount = (index / Constants.PHOTOAPI_MAX_COUNT) * Constants.PHOTOAPI_MAX_COUNT
            val viewerPosition = index - dataCount
            val playList = getPlayList(index, viewerPosition)
            getMOpenDetailInfo().value = Event(PlayData(playList, viewerPosition))
        }
    }
}
