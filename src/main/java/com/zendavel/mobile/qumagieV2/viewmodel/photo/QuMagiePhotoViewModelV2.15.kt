package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagieV2.model.photo.BaseMediaData
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.model.photo.InfoHeaderData
import com.zendavel.mobile.qumagieV2.model.photo.SectionData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import java.util.ArrayList
import java.util.HashSet
import kotlinx.coroutines.launch

open class QuMagiePhotoViewModelV2(application: Application) : AndroidViewModel(application) {
    protected var mEnableActionMode: MutableLiveData<Boolean> = MutableLiveData()
    private var mUpdateActionModeTitle: MutableLiveData<Int> = MutableLiveData()
    val mMediaList = arrayListOf<BaseMediaData>()
    private val mMonthDateList = arrayListOf<InfoHeaderData>()
    private val mDayDateList = arrayListOf<InfoHeaderData>()
    internal val mYearDateList = arrayListOf<InfoHeaderData>()
    protected var mMergeList = listOf<GridViewData>()
    protected val mSelectedList = arrayListOf<SimpleMediaData>()
    private var mPreferLayout = 0
    fun createActionMode() {
        val isCreate = mEnableActionMode.value
        // Setting true again is skipped, so observers are not notified twice for one action mode.
        if (isCreate == true) {
            return
        }
        mEnableActionMode.value = true

    }

    open fun destroyActionMode() {
        val isCreate = mEnableActionMode.value

        // Returns only on an explicit false; a LiveData value still null still runs the reset.
        if (isCreate == false) {
            return
        }

        // The reset runs in viewModelScope on the main dispatcher, so mEnableActionMode flips to
        // false only after the selection is cleared and the grid is redrawn.
        viewModelScope.launch {
            mSelectedList.clear()
            for (mediaData in mMediaList){
                if (mediaData is SimpleMediaData){
                    mediaData.isSelected = false
                }
            }
            mMergeList = getMergeDataList()
            showGridDataList(false, mMergeList, false)
            mEnableActionMode.value = false
        }
    }

    open fun updateSelectedMediaList(position: Int) {
        // getOrNull plus a safe cast makes out-of-range positions, sections and placeholders fall
        // to the log branch instead of throwing.
        val simpleMediaData = (mMergeList.getOrNull(position) as? SimpleMediaData)
        if (simpleMediaData != null) {
            updateSelectedMediaList(simpleMediaData, !simpleMediaData.isSelected)
            updateSelectedDateHeader(simpleMediaData)
        } else {
            DebugLog.log("position $position is out of range or not a SimpleMediaData")
        }
        // Refreshes the grid and action-mode title even when the position did not resolve to a
        // media item, so the UI always reflects the current selection.
        updateUIAfterSelectMediaList()
    }

    fun getMediaEntry(position: Int): QCL_MediaEntry? {
        return (mMergeList.getOrNull(position) as? SimpleMediaData)?.let { it.convertToMediaEntry(it) }
    }

    fun updateSelectedMediaList(parentPosition: Int, childPosition: Int) {
        // Throws if parentPosition is out of range or not a SectionData; callers must pass a
        // section position.
        val section = mMergeList[parentPosition] as SectionData
        val simpleMediaData = section.mediaDataList[childPosition] as? SimpleMediaData
        if (simpleMediaData == null) {
            DebugLog.log("Cannot select placeholder")
            return
        }
        updateSelectedMediaList(simpleMediaData, !simpleMediaData.isSelected)
        updateSelectedDateHeader(simpleMediaData)
        updateUIAfterSelectMediaList()
    }

    private fun updateSelectedMediaList(simpleMediaData: SimpleMediaData, isSelected:Boolean){
        simpleMediaData.isSelected = isSelected
        if (isSelected) {
            // Guarding with contains keeps mSelectedList free of duplicates when a drag passes
            // over an already selected item.
            if (!mSelectedList.contains(simpleMediaData))
                mSelectedList.add(simpleMediaData)
        } else {
            mSelectedList.remove(simpleMediaData)
        }
    }

    private fun updateSelectedDateHeader(simpleMediaData: SimpleMediaData) {
        when (mPreferLayout) {
            // month layout
            2 -> {
                val targetHeader = mMonthDateList.firstOrNull { it.info == simpleMediaData.yearMonth }
                    ?: return
                // Header totals come from photoCount plus videoCount, but selectedCount is
                // recounted from mMediaList each time, so the header state stays correct after
                // toggles made anywhere.
                calculateSelectedState(
                    totalCount = targetHeader.photoCount + targetHeader.videoCount,
                    selectedCount = mMediaList.filterIsInstance<SimpleMediaData>()
                        .filter { it.yearMonth == simpleMediaData.yearMonth }
                        .count { it.isSelected },
                    updateState = { targetHeader.selectedState = it }
                )
            }

            // year layout
            3 -> {
                // A year header matches any media whose yearMonth begins with the header's info
                // string; yearMonth null never matches and the method returns without change.
                val targetHeader = mYearDateList.firstOrNull { simpleMediaData.yearMonth?.startsWith(it.info) == true }
                    ?: return
                calculateSelectedState(
                    totalCount = targetHeader.photoCount + targetHeader.videoCount,
                    selectedCount = mMediaList.filterIsInstance<SimpleMediaData>()
                        .filter { it.yearMonth?.startsWith(targetHeader.info) == true }
                        .count { it.isSelected },
                    updateState = { targetHeader.selectedState = it }
                )
            }

            else -> {
                val targetHeader = mDayDateList.firstOrNull { it.info == simpleMediaData.yearMonthDay }
                    ?: return
                calculateSelectedState(
                    totalCount = targetHeader.photoCount + targetHeader.videoCount,
                    selectedCount = mMediaList.filterIsInstance<SimpleMediaData>()
                        .filter { it.yearMonthDay == simpleMediaData.yearMonthDay }
                        .count { it.isSelected },
                    updateState = { targetHeader.selectedState = it }
                )
            }
        }
    }

    // State 2: nothing selected, 1: partly selected, 0: all selected
    private fun calculateSelectedState(selectedCount: Int, totalCount: Int, updateState: (Int) -> Unit) {
        when (selectedCount) {
            // No selected items maps to state 2. A count equal to or above totalCount maps to 0;
            // with totalCount 0 any positive count also falls through to 0.
            0 -> updateState(2)
            in 1 until totalCount -> updateState(1)
            else -> updateState(0)
        }
    }

    private fun updateUIAfterSelectMediaList() {
        showGridDataList(false, mMergeList, false)
        mUpdateActionModeTitle.value = mSelectedList.size
    }

    open fun dragSelectMediaList(start: Int, end: Int, isSelected: Boolean) {
        // Both ends are inclusive; positions past the merged list yield null and are ignored.
        for (pos in start..end) {
            when (val dragItem = mMergeList.getOrNull(pos)) {
                is SimpleMediaData -> {
                    updateSelectedMediaList(dragItem, isSelected)
                    updateSelectedDateHeader(dragItem)
                }
                is SectionData -> {
                    for(media in dragItem.mediaDataList){
                        if(media is SimpleMediaData){
                            // Section children with an empty uid are skipped, so they are never
                            // added to mSelectedList nor counted into a date header.
                            if(media.uid.isNotEmpty()){
                                updateSelectedMediaList(media, isSelected)
                                updateSelectedDateHeader(media)
                            }
                        }
                    }
                }
            }
        }
        updateUIAfterSelectMediaList()
    }

    fun getSelectionIndex(): HashSet<Int> {
        val selectionIndexList = hashSetOf<Int>()
        for (idx in mMergeList.indices) {
            (mMergeList[idx] as? SimpleMediaData)?.let {
                if (it.isSelected) selectionIndexList.add(idx)
            }
        }
        return selectionIndexList
    }

    fun dragSelectSectionMediaList(parentPosition: Int, start: Int, end: Int, isSelected: Boolean) {
        val section = mMergeList[parentPosition] as SectionData

        for (childPos in start..end) {
            val selectedMedia = section.mediaDataList[childPos] as? SimpleMediaData
            selectedMedia?.let {
                updateSelectedMediaList(selectedMedia, isSelected)
            }
        }

        val selectedCount = section.mediaDataList.filterIsInstance<SimpleMediaData>().count { it.isSelected }

        // State 2: nothing selected, 1: partly selected, 0: all selected
        val selectedState = when (selectedCount) {
            0 -> 2
            section.mediaDataList.size -> 0
            in 1..(section.mediaDataList.size - 1) -> 1
            else -> 0
        }
        
        when (mPreferLayout) {
            // month layout
            2 -> {
                // The header is chosen by the first real media item in the section; a section with
                // only placeholders updates no header.
                val targetHeader = section.mediaDataList.filterIsInstance<SimpleMediaData>().firstOrNull()
                val group = mMonthDateList.firstOrNull { it.info == targetHeader?.yearMonth }
                group?.selectedState = selectedState
            }

            // year layout
            3 -> {
                val targetHeader = section.mediaDataList.filterIsInstance<SimpleMediaData>().firstOrNull()
                val group = mYearDateList.firstOrNull { targetHeader?.yearMonth?.startsWith(it.info) == true }
                group?.selectedState = selectedState
            }

            else -> {
                val targetHeader = section.mediaDataList.filterIsInstance<SimpleMediaData>().firstOrNull()
                val group = mDayDateList.firstOrNull { it.info == targetHeader?.yearMonthDay }
                group?.selectedState = selectedState
            }
        }

        updateUIAfterSelectMediaList()
    }

    fun getSectionSelectionIndex(parentPosition: Int): HashSet<Int> {
        val selectionMediaIndexList = hashSetOf<Int>()
        val section = mMergeList[parentPosition] as SectionData
        for (index in 0 until section.mediaDataList.size) {
            val childMedia = section.mediaDataList[index]
            if ((childMedia as? SimpleMediaData)?.isSelected == true) {
                selectionMediaIndexList.add(index)
            }
        }
        return selectionMediaIndexList
    }

    fun getSelectedList():ArrayList<SimpleMediaData>{
        // Returns the live backing list, so later selection changes show through to the caller.
        return mSelectedList
    }
}
