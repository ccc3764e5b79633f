package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.app.Application
import android.util.Log
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.l4digital.fastscroll.SectionInfo
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagieV2.model.fastscroll.FastScrollerBubble
import com.zendavel.mobile.qumagieV2.model.fastscroll.TimelineTag
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.model.photo.InfoHeaderData
import com.zendavel.mobile.qumagieV2.model.photo.PhotoHeaderList
import com.zendavel.mobile.qumagieV2.model.photo.SectionData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosBaseAdapterV3
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosGridViewAdapterV3
import com.zendavel.mobile.qumagieV2.ui.photo.view.PhotosGridViewV3
import com.zendavel.mobile.qumagieV2.util.Utils as UtilsV2
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuMagiePhotoViewModelV2(
    application: Application
) :
    AndroidViewModel(application) {

    private val mTitleMap = mutableMapOf<Int, InfoHeaderData>()
    private val mTitleMapLock = ReentrantReadWriteLock()

    internal lateinit var TAG: String
    private val mUpdatedListInViewer = arrayListOf<QCL_MediaEntry>()

    private lateinit var mShowFastScrollerBubble: MutableLiveData<Event<FastScrollerBubble>>
    private var mGetTimelineTagJob: Job? = null
    private lateinit var mVideoPreviewQueue: LinkedHashMap<Int, HashSet<Int>>
    private var mSelectPhotosMode = false
    private lateinit var mMergeList: List<GridViewData>
    private lateinit var mEnableSwipeRefreshLayout: MutableLiveData<Boolean>
    private lateinit var mFabUploadVisibility: MutableLiveData<Int>
    private lateinit var mFabAiChatVisibility: MutableLiveData<Int>

    fun getSectionInfo(position: Int): SectionInfo? {
        return mTitleMapLock.readLock().withLock {
            if (mTitleMap.isEmpty())
                return@withLock null
            // The header at the greatest key not above position owns that position, e.g. keys [0,
            // 10, 25] and position 17 give the header at 10.
            val tempPos = Utils.findClosestSmallerOrEqualElement(mTitleMap.keys.toList(), position)
                ?: return@withLock null
            val tempData = mTitleMap[tempPos]
            return@withLock if (tempData != null) SectionInfo(getFormattedDate(tempData)) else null
        }
    }

    fun updateFastScrollerBubble(endPercent: Float) {
        // Album type 8 never shows the bubble, whatever headers exist.
        if (getMAlbumType() == 8) {
            mShowFastScrollerBubble.value = Event(FastScrollerBubble(false))
            return
        } else if (mTitleMap.isNotEmpty()) {
            // The job is stored but earlier jobs are not cancelled, so several lookups can finish
            // in any order and each one posts its own bubble.
            mGetTimelineTagJob = viewModelScope.launch {
                val timelineTag = getTimeLineTag(endPercent)
                mShowFastScrollerBubble.value = Event(FastScrollerBubble(true, timelineTag))
            }
        } else {
            mShowFastScrollerBubble.value = Event(FastScrollerBubble(false))
        }
    }

    private suspend fun getTimeLineTag(endPercent: Float) = withContext(Dispatchers.IO) {
        val tempTitleList = arrayListOf<InfoHeaderData>()
        val timeLine = arrayListOf<String?>()
        val timeLinePosition = arrayListOf<Float>()

        // The map is copied under the read lock so the slow work below runs without holding the
        // lock.
        val copyMTitleMap = mTitleMapLock.readLock().withLock {
            mTitleMap.toList().map { it.second }
        }
        // Keep a header only when the part of its info before "-" differs from the last kept one
        for (i in copyMTitleMap.indices) {
            // The first header always starts the list; after that, a header is kept only when the
            // text before the first "-" differs from the last kept one, e.g. "2023-05" after
            // "2023-04" is skipped.
            if (tempTitleList.isEmpty() && copyMTitleMap[i] != null) {
                tempTitleList.add(copyMTitleMap[i])
            } else if (copyMTitleMap[i].info?.split("-")?.get(0) ?: "" != tempTitleList[
                    tempTitleList.lastIndex
                ].info?.split("-")?.get(0) ?: ""
                && copyMTitleMap[i] != null
            ) {
                tempTitleList.add(copyMTitleMap[i])
            }
        }
        for (data in tempTitleList) {
            // The position is a fraction of the merged list, e.g. index 50 in a 200-item list
            // gives 0.25. If the header is not in the list, indexOf returns -1 and the fraction is
            // negative.
            val position = getMMergeList().indexOf(data).toFloat() / getMMergeList().size
            timeLine.add(data.info)
            // The value is capped at endPercent so no tag is placed past the end given by the
            // scroller.
            timeLinePosition.add(min(position, endPercent))
        }

        return@withContext TimelineTag(
            timeLine,
            timeLinePosition
        )
    }

    private var mPhotoHeaderList: PhotoHeaderList? = null

    fun addPhotoHeaderList(photoHeaderList: PhotoHeaderList) {
        mPhotoHeaderList = photoHeaderList
        // The header list must stay at index 0: it is inserted into an empty list, put in front of
        // a list without one, and replaces an existing one in place so that it is never
        // duplicated.
        val mutaMergeList = getMMergeList().toMutableList()
        if (mutaMergeList.isEmpty()) {
            mutaMergeList.add(photoHeaderList)
        } else if (mutaMergeList[0] !is PhotoHeaderList) {
            mutaMergeList.add(0, photoHeaderList)
        } else if (mutaMergeList[0] is PhotoHeaderList) {
            mutaMergeList[0] = photoHeaderList
        }
        mMergeList = mutaMergeList
        showGridDataList(true, mutaMergeList, false)
    }


    val updatedListInViewer get() = mUpdatedListInViewer

    private var firstVisiblePosition = 0

    private var lastVisiblePosition = 0

    fun setSelectPhotosMode(selectPhotosMode: Boolean) {
        mSelectPhotosMode = selectPhotosMode
    }

    /*** video preview ***/

    private var mExpandAll = false
    var isExpandAll: Boolean
        get() {
            return mExpandAll
        }
        set(value) {
            mExpandAll = value
        }

    private var mPreferLayout = 0
    fun playVideoPreview(adapter: PhotosBaseAdapterV3?, adapterIndex: Int?, sectionIndex: Int?) {
        // Layout 3 never plays video previews.
        if (mPreferLayout == 3) {
            return
        }
        viewModelScope.launch {
            playVideoPreviewTask(adapter, sectionIndex, this@QuMagiePhotoViewModelV2, adapterIndex)
        }
    }

    /**
     * A section index of -1 is passed when no section is given.
     */
    fun playVideoPreview(adapter: PhotosBaseAdapterV3, adapterIndex: Int) =
        playVideoPreview(adapter, adapterIndex, -1)

    fun findVideoFromViewAndPlay(layoutManager: RecyclerView.LayoutManager, adapter: PhotosBaseAdapterV3) {
        if (mPreferLayout == 3) {
            return
        }
        viewModelScope.launch {
            DebugLog.log("[findVideoFromViewAndPlay] mEnableActionMode= ${getMEnableActionMode().value.toString()}")
            // In action mode no preview plays, and the shared queue is emptied so nothing carried
            // over starts once action mode ends.
            if (getMEnableActionMode().value == true) {
                UtilsV2.mVideoPreviewQueue.clear()
                return@launch
            }

            layoutManager as LinearLayoutManager
            // A fully visible item is preferred; when none is fully visible (for example one tall
            // row), the partly visible one is used so the range is never empty just because of
            // partial visibility.
            setFirstVisiblePosition(
                if (layoutManager.findFirstCompletelyVisibleItemPosition() != RecyclerView.NO_POSITION)
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                else
                    layoutManager.findFirstVisibleItemPosition()
            )
            if (getFirstVisiblePosition() == RecyclerView.NO_POSITION) return@launch
            setLastVisiblePosition(
                if (layoutManager.findLastCompletelyVisibleItemPosition() != RecyclerView.NO_POSITION)
                    layoutManager.findLastCompletelyVisibleItemPosition()
                else
                    layoutManager.findLastVisibleItemPosition()
            )
            if (getLastVisiblePosition() == RecyclerView.NO_POSITION) return@launch
            DebugLog.log("[findVideoFromViewAndPlay] firstVisiblePosition= $firstVisiblePosition, lastVisiblePosition= $lastVisiblePosition")

            (adapter as PhotosGridViewAdapterV3).apply {
                if (gridViewDataList.isEmpty()) {
                    DebugLog.log("[findVideoFromViewAndPlay] gridViewDataList is empty, return")
                    return@launch
                }
                DebugLog.log("[findVideoFromViewAndPlay] gridViewDataList size= ${gridViewDataList.size}")
                val currentQueue = UtilsV2.mVideoPreviewQueue
                val newQueue = linkedMapOf<Int, HashSet<Int>>()
                // The range is inclusive of both ends; getOrNull skips positions past the
                // adapter's list instead of throwing when the layout and the data are out of step.
                for (pos in firstVisiblePosition..lastVisiblePosition) {
                    when (gridViewDataList.getOrNull(pos)) {
                        is SectionData -> newQueue[pos] = hashSetOf()
                        is SimpleMediaData -> {
                            if ((gridViewDataList.getOrNull(pos) as SimpleMediaData).getMediaType() == "video")
                                newQueue[pos] = hashSetOf()
                        }
                    }
                }

                Log.e(TAG, "[findVideoFromViewAndPlay] cur queue= $currentQueue")

                if (currentQueue.isNotEmpty()) {
                    for (pos in newQueue.keys) {
                        // Only a non-empty set from the old queue replaces the fresh empty set, so
                        // progress for a position that is still visible carries over while
                        // positions that scrolled away are dropped.
                        if (currentQueue[pos]?.size != 0 && currentQueue[pos] != null) {
                            newQueue[pos] = currentQueue[pos]!!
                        }
                    }
                }

                Log.e(TAG, "[findVideoFromViewAndPlay] new queue= $newQueue")
                UtilsV2.mVideoPreviewQueue = newQueue

                // Playback starts at the first queued position, which is the topmost visible
                // section or video because the LinkedHashMap keeps insertion order.
                if (UtilsV2.mVideoPreviewQueue.isNotEmpty()) {
                    playVideoPreview(adapter, UtilsV2.mVideoPreviewQueue.keys.first())
                }
            }
        }
    }

    /**** video preview ****/

    fun setSwipeRefreshLayoutEnabled(isEnabled: Boolean) {
        mEnableSwipeRefreshLayout.value = isEnabled
    }

    /**
     * Runs on Dispatchers.Default and returns a Deferred; callers must await it, and it is
     * cancelled with viewModelScope.
     */
    fun findItemPosByStableID(gridViewDataList: List<GridViewData>) = viewModelScope.async(Dispatchers.Default) {
        return@async findItemPosByStableIDTask(gridViewDataList, this@QuMagiePhotoViewModelV2)
    }

    fun findFirstVisibleItemStableID(mPhotosGridView: PhotosGridViewV3?) =
        viewModelScope.async(Dispatchers.Default) {
            return@async findFirstVisibleItemStableIDTask(mPhotosGridView)
        }

    fun setFabUploadVisible(visibility: Int) {
        // postValue is used so these may be called off the main thread; only the latest value
        // posted before the main thread runs is delivered.
        mFabUploadVisibility.postValue(visibility)
    }

    fun setFabAiChatVisible(visibility: Int) {
        mFabAiChatVisibility.postValue(visibility)
    }

    /**
     * During action mode the buttons keep their current visibility.
     */
    fun showFabsUnlessActionMode() {
        if (getMEnableActionMode().value == true) {
            return
        }
        setFabUploadVisible(View.VISIBLE)
        setFabAiChatVisible(View.VISIBLE)
    }

}
