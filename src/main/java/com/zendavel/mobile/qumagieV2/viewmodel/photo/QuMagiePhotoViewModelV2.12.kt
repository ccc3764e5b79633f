package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.ThumbnailGridProfileResolver
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagieV2.model.photo.InfoHeaderData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.launch

/**
 * Photo timeline view model: rebuilds the merged grid when sections expand or collapse, and
 * reports date-edit results through one-shot Event LiveData.
 */
open class QuMagiePhotoViewModelV2(application: Application) : AndroidViewModel(application) {
    private lateinit var mSnackBar: MutableLiveData<Event<Any>>
    private lateinit var mFullScreenProgress: MutableLiveData<Int>
    private lateinit var mRefreshList: MutableLiveData<Event<Unit>>
    private lateinit var mScrollToPosition: MutableLiveData<Event<Int>>
    private lateinit var mUpdateMediaDate: MutableLiveData<Event<String>>

    private val mYearDateList = ArrayList<InfoHeaderData>()

    private val mPhotoList = ArrayList<QCL_MediaEntry>()
    private val mVideoList = ArrayList<QCL_MediaEntry>()

    // A <DateExpandKey, expand boolean>
    private lateinit var mYearDateExpandStatusMap: HashMap<String, Boolean>
    private lateinit var mMonthDateExpandStatusMap: HashMap<String, Boolean>
    private lateinit var mDayDateExpandStatusMap: HashMap<String, Boolean>
    /**
     * A result of "0" counts as success; any other non-null result is shown as a snackbar. When
     * both photo and video results fail, the second message replaces the first.
     */
    private fun updateUIAfterEditDateTime(resultMessagePhoto: Any?, resultMessageVideo: Any?, formatTime: String, isViewer: Boolean) {
        if (resultMessagePhoto != null) {
            if (resultMessagePhoto != "0")
                mSnackBar.value = Event(resultMessagePhoto)
        }
        if (resultMessageVideo != null) {
            if (resultMessageVideo != "0")
                mSnackBar.value = Event(resultMessageVideo)
        }
        // One success is enough to refresh the list, even if the other edit failed.
        if (resultMessagePhoto == "0" || resultMessageVideo == "0") {
            // The viewer receives the new formatted time directly, while the grid only gets a
            // reload notice.
            if (isViewer) {
                mUpdateMediaDate.value = Event(formatTime)
            } else {
                mSnackBar.value = Event(R.string.str_data_changed_and_reload)
            }
            mRefreshList.value = Event(Unit)
        }
        // The progress overlay is hidden on every path, whether the edit succeeded or failed.
        mFullScreenProgress.value = View.GONE
    }

    private fun updatePhotoVideoList(item: QCL_MediaEntry) {
        // Any media type other than "photo" is filed as video.
        if (item.getMediaType() == "photo") {
            mPhotoList.add(item)
        } else {
            mVideoList.add(item)
        }
    }

    private fun resetPhotoVideoList() {
        mPhotoList.clear()
        mVideoList.clear()
    }
    open fun getSpanCountResId(): Int {
        return ThumbnailGridProfileResolver.getGallerySpanCountResId(mPreferLayout)
    }


    /**
     * The header must already be in the list for the current layout, or first() throws. Its info
     * must be non-null, or !! throws after the flag is already set.
     */
    fun expandSectionData(infoHeaderData: InfoHeaderData) {
        viewModelScope.launch {
            mLoadingProgress.value = View.VISIBLE
            // Layout 2 keys sections by month and 3 by year; every other value falls back to the
            // day lists.
            when (mPreferLayout) {
                2 -> {
                    mMonthDateList.first { it.info == infoHeaderData.info }.expand = true
                    // The map records the state by header info so it can be looked up separately
                    // from the header objects.
                    mMonthDateExpandStatusMap.put(infoHeaderData.info!!, true)
                }
                3 -> {
                    mYearDateList.first { it.info == infoHeaderData.info }.expand = true
                    mYearDateExpandStatusMap.put(infoHeaderData.info!!, true)

                }
                else -> {
                    mDayDateList.first { it.info == infoHeaderData.info }.expand = true
                    mDayDateExpandStatusMap.put(infoHeaderData.info!!, true)
                }
            }
            // The merged list is rebuilt from the section lists after the expand flag changes, so
            // the flag has to be set first.
            val mergeList = getMergeDataList()
            mMergeList = mergeList
            updateTimelineTitleData()
            showGridDataList(true, mMergeList, false)
            mLoadingProgress.value = View.GONE
        }
    }

    private var mExpandAll  = false
    fun expandAllSectionData(firstVisibleItemPosition: Int) {
        viewModelScope.launch {
            mExpandAll = true
            mLoadingProgress.value = View.VISIBLE
            mFadeOutPhotosVideos.value = Event(Unit)
            // The first visible header is captured before the list is rebuilt, so the view can
            // scroll back to the same header afterwards.
            var firstVisibleItem = findFirstVisibleHeader(firstVisibleItemPosition)
            when (mPreferLayout) {
                2 -> {
                    // Only the header flags change here; the expand status maps are left as they
                    // were.
                    mMonthDateList.onEach {
                        it.expand = true
                    }
                }
                3 -> {
                    mYearDateList.onEach {
                        it.expand = true
                    }
                }
                else -> {
                    mDayDateList.onEach {
                        it.expand = true
                    }
                }
            }
            val mergeList = getMergeDataList()
            mMergeList = mergeList
            updateTimelineTitleData()  //Timeline INFO
            showGridDataList(true, mMergeList, false)
            if (firstVisibleItem != null) {
                // If the header is missing from the new merged list, indexOf yields -1.
                mScrollToPosition.value = Event(mMergeList.indexOf(firstVisibleItem))
            } else {
                mScrollToPosition.value = Event(0)
            }
            mFadeInPhotosVideos.value = Event(Unit)
            mLoadingProgress.value = View.GONE
        }
    }

    /**
     * Mirrors expandSectionData with the flag set to false, and has the same first() and !!
     * preconditions.
     */
    fun collapseSectionData(infoHeaderData: InfoHeaderData) {
        viewModelScope.launch {
            mLoadingProgress.value = View.VISIBLE
            when (mPreferLayout) {
                2 -> {
                    mMonthDateList.first { it.info == infoHeaderData.info }.expand = false
                    mMonthDateExpandStatusMap.put(infoHeaderData.info!!, false)
                }
                3 -> {
                    mYearDateList.first { it.info == infoHeaderData.info }.expand = false
                    mYearDateExpandStatusMap.put(infoHeaderData.info!!, false)
                }
                else -> {
                    mDayDateList.first { it.info == infoHeaderData.info }.expand = false
                    mDayDateExpandStatusMap.put(infoHeaderData.info!!, false)
                }
            }
            val mergeList = getMergeDataList()
            mMergeList = mergeList
            updateTimelineTitleData()
            showGridDataList(true, mMergeList, false)
            mLoadingProgress.value = View.GONE
        }
    }
}
