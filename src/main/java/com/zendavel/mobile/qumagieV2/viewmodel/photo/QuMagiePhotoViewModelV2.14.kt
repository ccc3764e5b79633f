package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagieV2.model.photo.BaseMediaData
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.model.photo.InfoHeaderData
import com.zendavel.mobile.qumagieV2.model.photo.MediaDataPlaceholder
import com.zendavel.mobile.qumagieV2.model.photo.SectionData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.ui.spannedgridlayoutmanager.RowIndexConfig
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

open class QuMagiePhotoViewModelV2(application: Application) : AndroidViewModel(application) {

    private var mAlreadyGetTimelineDataOrMediaCountDataFromAPI = false
    private var mExistUnavailableThumbnail = false
    private var mGetMediaListFromApiJob: Job? = null
    private var mGetMediaListFromDBJob: Job? = null
    private var mGetTimelineOrMediaCountFromApiJob: Job? = null
    private var mGetTimelineOrMediaCountFromDBJob: Job? = null
    private var mGetTimelineTagJob: Job? = null
    private var mMonthDayTimeLineStructure: TimeLineData? = null
    private var mRowIndexConfig: RowIndexConfig? = null
    private var mSelectPhotosMode = false
    private var mYearTimeLineStructure: TimeLineData? = null

    protected val mContext: Context = application

    protected var mEnableActionMode = MutableLiveData<Boolean>()

	protected val mPlaceholderCounter = AtomicLong()

    protected val mMediaList = ArrayList<BaseMediaData>()
    protected val mMonthDateList = ArrayList<InfoHeaderData>()
    protected val mDayDateList = ArrayList<InfoHeaderData>()
    protected val mYearDateList = ArrayList<InfoHeaderData>()

    protected val mTitleMap = linkedMapOf<Int, InfoHeaderData>()
    private val mTitleMapLock = ReentrantReadWriteLock()
    protected var mMergeList: List<GridViewData> = emptyList()

    private val mAPIQueue = ArrayList<String>()
    private val mSelectedList = ArrayList<SimpleMediaData>()
    private var mExpandAll = false
    private var mPreferLayout = 0
    private var mYearDateExpandStatusMap = HashMap<String, Boolean>()
    private var mMonthDateExpandStatusMap = HashMap<String, Boolean>()
    private var mDayDateExpandStatusMap = HashMap<String, Boolean>()

    protected fun resetObject() {
        // Pending network requests are cancelled only while logged in; the jobs below are
        // cancelled either way.
        if (SystemConfig.isLogined(mContext) == 1) {
            RetrofitManager.getInstance().cancelAllRequest()
        }
        mGetTimelineOrMediaCountFromDBJob?.cancel()
        mGetTimelineOrMediaCountFromApiJob?.cancel()
        mGetMediaListFromDBJob?.cancel()
        mGetMediaListFromApiJob?.cancel()
        mGetTimelineTagJob?.cancel()

        // Clearing runs after the jobs are cancelled, so a cancelled job is less likely to be
        // writing into these lists while they are emptied.
        try {
            mAPIQueue.clear()
            mMediaList.clear()
            mMonthDateList.clear()
            mDayDateList.clear()
            mYearDateList.clear()
            mMergeList = emptyList()
            resetTitleMap()
            mMonthDayTimeLineStructure = null
            mYearTimeLineStructure = null
            resetPhotoVideoList()
            mSelectedList.clear()
            // Restarting the counter means placeholders created after a reset get their ids
            // counted from zero again.
            mPlaceholderCounter.set(0)
        } catch (e: Exception) {
            DebugLog.log(e.message)
        }

        mRowIndexConfig = null
        mAlreadyGetTimelineDataOrMediaCountDataFromAPI = false
        mExistUnavailableThumbnail = false
    }

    fun resetTitleMap() = mTitleMapLock.write {
        mTitleMap.clear()
    }

    protected fun convertToDateAndMediaData(
        monthDayTimeLineData: TimeLineData,
        yearTimeLineData: TimeLineData? = null
    ) {
        try {
            val mediaDataList = ArrayList<BaseMediaData>()
            mMonthDateList.clear()
            mDayDateList.clear()
            mYearDateList.clear()
            if (monthDayTimeLineData.dataList.isNotEmpty()) {
                for (section in monthDayTimeLineData.dataList) {
                    mMonthDateList.add(
                        InfoHeaderData(
                            section.timeLine.yearMonth,
                            section.timeLine.photoCount.toInt(),
                            section.timeLine.videoCount,
                            mMonthDateExpandStatusMap[section.timeLine.yearMonth] ?: (mExpandAll || mPreferLayout == 0 || mSelectPhotosMode),
                            2
                        )
                    )
                    for (data in section.timeLine.timeLineZero) {
                        mDayDateList.add(
                            InfoHeaderData(
                                data.date.date,
                                data.date.pictureCount.toInt(),
                                data.date.videoCount,
                                mDayDateExpandStatusMap[data.date.date] ?: (mExpandAll || mPreferLayout == 0 || mSelectPhotosMode),
                                2
                            )
                        )
	                    // One placeholder per day entry is appended in the same order as the day
	                    // headers, which is what lets updateMergeDataList slice mMediaList by
	                    // header counts later.
	                    for (i in 0 until data.date.count) {
		                    mediaDataList.add(
			                    MediaDataPlaceholder.create(mPlaceholderCounter, section.timeLine.yearMonth, data.date.date)
		                    )
	                    }
                    }
                }
                // mMediaList is only replaced when the month/day timeline has data; an empty
                // timeline keeps the previous media list while the header lists stay cleared.
                mMediaList.clear()
                mMediaList.addAll(mediaDataList)

                // Year headers are built only alongside a non-empty month/day timeline and add no
                // media of their own; they reuse the same mMediaList order.
                if (yearTimeLineData != null && yearTimeLineData.dataList.isNotEmpty()) {
                    for (section in yearTimeLineData.dataList) {
                        mYearDateList.add(
                            InfoHeaderData(
                                section.timeLine.time,
                                section.timeLine.photoCount.toInt(),
                                section.timeLine.videoCount,
                                mYearDateExpandStatusMap[section.timeLine.time] ?: (mExpandAll || mPreferLayout == 0 || mSelectPhotosMode),
                                2
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            DebugLog.log(e.message)
        }
    }

    protected fun convertToMediaData(photoList: PhotoList) {
        // Both counts are converted before adding, so the list holds exactly photoCount +
        // videoCount placeholders; a total of zero or less leaves it empty.
        val totalCount = photoList.photoCount.toInt() + photoList.videoCount.toInt()
        mMediaList.clear()
	    for (i in 0 until totalCount) {
		    mMediaList.add(
			    MediaDataPlaceholder.create(mPlaceholderCounter)
		    )
        }
    }

    protected open suspend fun getMergeDataList(): ArrayList<GridViewData> {
        return withContext(Dispatchers.IO) {
            val totalStart = System.currentTimeMillis()
            DebugLog.log("getMergeDataList/Start TID=${Thread.currentThread().id}")
            val mergeList = ArrayList<GridViewData>()
            if (mMonthDateList.isNotEmpty()) {
                val start = System.currentTimeMillis()
                updateMergeDataList(mergeList, mMonthDateList)
                DebugLog.log("getMergeDataList/Merge Month Data List took ${System.currentTimeMillis() - start}ms")
            }
            if (mDayDateList.isNotEmpty()) {
                val start = System.currentTimeMillis()
                updateMergeDataList(mergeList, mDayDateList)
                DebugLog.log("getMergeDataList/Merge Day Data List took ${System.currentTimeMillis() - start}ms")
            }
            mMergeList = mergeList
            DebugLog.log("getMergeDataList/End took ${System.currentTimeMillis() - totalStart}ms Total")
            return@withContext mergeList
        }
    }

    protected suspend fun updateTimelineTitleDataByPage(page: String) {
        withContext(Dispatchers.Default) {
            val tempDateList = ArrayList<InfoHeaderData>()
            val currentDateList = when (page) {
                PHOTO_PAGE -> {
                    if (isPreferLayoutYear(mPreferLayout)) {
                        mYearDateList
                    } else {
                        mDayDateList
                    }
                }
                MAP_PAGE -> mMonthDateList
                else -> mMonthDateList
            }
            for (item in currentDateList) {
                if (item.isSameType(this@QuMagiePhotoViewModelV2, item) || item.selectedState == Constants.Title.SELECTED_NONE) {
                    tempDateList.add(item)
                }
            }
            val tmpList = ArrayList<GridViewData>()
            if (currentDateList.isNotEmpty()) {
                updateMergeDataList(tmpList, tempDateList)
                updateTitleData(tempDateList)
            }
            tempDateList.clear()
        }
    }

    open suspend fun updateTimelineTitleData() {
        withContext(Dispatchers.Default) {
            val tempDateList = ArrayList<InfoHeaderData>()
            val currentDateList = when (mGridPage) {
                MAP_PAGE -> mMonthDateList
                PHOTO_PAGE -> {
                    if (isPreferLayoutYear(mPreferLayout)) {
                        mYearDateList
                    } else {
                        mDayDateList
                    }
                }
                else -> mMonthDateList
            }
            for (item in currentDateList) {
                if (item.isSameType(this@QuMagiePhotoViewModelV2, item) ||
                    item.selectedState == Constants.Title.SELECTED_NONE
                ) {
                    tempDateList.add(item)
                }
            }
            val tmpList = ArrayList<GridViewData>()
            if (currentDateList.isNotEmpty()) {
                updateMergeDataList(tmpList, tempDateList)
                updateTitleData(tempDateList)
            } else {
                // With no headers for the current page, the title map is rebuilt from its own
                // current values, which reassigns keys by their layout.
                updateTitleData(ArrayList(mTitleMap.values))
            }
            tempDateList.clear()
        }
    }

    fun updateMergeDataList(
        mergeList: ArrayList<GridViewData>,
        dateList: ArrayList<InfoHeaderData>,
    ) {
		// updateMergeDataList walks mMediaList in order, so dateList must list sections in the
		// same order as the media: each section takes the next photoCount + videoCount items.
		// Example: counts 3, 2, 4 over 7 items give ranges 0..3, 3..5 and 5..7, with the last
		// clipped from 9 to 7.
		val copyDateList = ArrayList(dateList)
	    // Working on copies keeps the slicing stable if mMediaList or dateList is replaced while
	    // this runs on a background dispatcher.
	    val copyManagedList = ArrayList(mMediaList)
	    val mediaCount = copyManagedList.size
		DebugLog.log("Updating merge data list. Total media count: $mediaCount")
	    var fromIndex = 0
	    var toIndex: Int
	    for (data in copyDateList) {
            toIndex = fromIndex + data.photoCount + data.videoCount
		    // A header may claim more items than the list holds; clipping keeps subList in range,
		    // so the final section can come out shorter than its header counts.
		    if (toIndex > mediaCount) {
                DebugLog.log("index out of bound, toIndex = $toIndex")
                toIndex = mediaCount
		    }
		    // Once the media list is used up, later headers get no slice and are left out of
		    // mergeList entirely, not added empty.
		    if (fromIndex >= mediaCount) {
			    DebugLog.log("fromIndex ($fromIndex) exceeds media count. Skipping remaining data.")
			    break
		    }

		    // subList is a view over the copy, not over mMediaList; SectionData wraps it in a new
		    // ArrayList so the section owns its items.
		    val tmpList = copyManagedList.subList(fromIndex, toIndex)
			val selectedCount = tmpList.count { it is SimpleMediaData && it.isSelected }

			// 2: none selected, 1: some selected, 0: the whole section selected
			data.selectedState = when {
				selectedCount == 0 -> 2
				// An empty slice gives 0 selected and therefore state 2, never 0.
				selectedCount in 1..<tmpList.size -> 1
				else -> 0
			}
            mergeList.add(data)

		    // An expanded header is followed by each of its items as its own grid entry; a
		    // collapsed one is followed by a single SectionData holding them all, so every
		    // collapsed section takes exactly two entries.
		    when {
			    data.isExpand -> mergeList.addAll(tmpList)
			    else -> mergeList.add(SectionData(ArrayList(tmpList)))
		    }
            DebugLog.log("Processed section: ${data.info}, fromIndex: $fromIndex, toIndex: $toIndex")
            fromIndex = toIndex
        }
    }

    /**
     * Keys are the grid position of each header, counted the same way updateMergeDataList lays out
     * entries: an expanded header uses 1 + its item count, a collapsed one uses 2. Example:
     * expanded with 3 items, then collapsed, then anything, gives keys 0, 4 and 6.
     */
    fun updateTitleData(dateList: ArrayList<InfoHeaderData>) = mTitleMapLock.write {
        // Existing keys are overwritten but never removed here, so a shorter list leaves stale
        // entries past the last key unless resetTitleMap ran first.
        var count = 0
        for (data in dateList) {
	        mTitleMap[count] = data
	        count += when {
		        data.isExpand -> data.photoCount + data.videoCount + 1
		        else -> 2
	        }
        }
    }

    protected open fun createSimpleMediaDataFromEntry(
        entry: QCL_MediaEntry,
        placeholder: BaseMediaData
    ): SimpleMediaData {
		return SimpleMediaData(
	        uid = entry.uid,
	        id = entry.id,
	        mediaType = entry.mediaType,
	        fileName = entry.fileName,
	        pictureTitle = entry.pictureTitle,
	        duration = entry.duration,
	        width = entry.width,
	        height = entry.height,
	        stack = entry.stack,
	        stackCover = entry.stackCover,
	        livePhoto = entry.livePhoto,
	        projectionType = entry.projectionType,
	        task = entry.task,
	        favorite = entry.favorite ?: "0",
	        yearMonth = placeholder.yearMonth,
	        yearMonthDay = placeholder.yearMonthDay,
	        dateTime = entry.dateTime,
	        fileSize = entry.fileSize,
	        prefix = entry.prefix,
	        code = entry.code ?: "",
	        lastUpdate = entry.lastUpdate,
	        isSelected = (mEnableActionMode.value == true) && (mSelectedList.firstOrNull {
		        it.id == entry.id
	        }?.isSelected ?: false),
	        dimension = entry.dimension,
	        "",
	        vCodec = entry.vcodec,
	        liveCodec = entry.livePhotoCodec,
	        mime = entry.mime,
	        scannedFlag = entry.scannedFlag,
	        motionPhoto = entry.motionPhoto,
            thumbToken = entry.thumbToken,
            stableId = placeholder.stableID,
            keywords = entry.keywords,
		)
    }

    private fun updateMonthExpandState() {
        // Expand state is forced only when getMAlbumType() is -1 and not selecting photos;
        // otherwise headers keep what they have.
        if (getMAlbumType() == -1 && !mSelectPhotosMode) {
            for (item in mMonthDateList) {
                item.isExpand = mExpandAll
            }
	    }
    }

    private fun updateDayExpandState() {
        if (getMAlbumType() == -1 && !mSelectPhotosMode) {
            for (item in mDayDateList) {
                // Day headers always expand in layout 0, unlike month and year headers, which
                // follow only mExpandAll.
                if (mExpandAll || mPreferLayout == 0) {
                    item.isExpand = true
                } else {
                    item.isExpand = false
                }
            }
        }
    }

    private fun updateYearExpandState() {
        if (getMAlbumType() == -1 && !mSelectPhotosMode) {
            for (item in mYearDateList) {
                item.isExpand = mExpandAll
            }
        }
    }
}

/**
 * Layout value 5 selects the year header list on the photo page.
 */
fun isPreferLayoutYear(layoutType: Int): Boolean {
    return layoutType == 5
}
