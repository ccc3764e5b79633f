package com.zendavel.mobile.qumagieV2.viewmodel.album

import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarPhotoList
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.model.photo.BaseMediaData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class QuMagieAlbumPhotoViewModelV2 : QuMagiePhotoViewModelV2() {
    companion object {
        const val TAG = "QuMagieAlbumPhotoViewModelV2"
    }
    var mSimilarGridViewData: SimilarPhotoList? = null

    private val mSimilarGroupIDCountHashMap = HashMap<String, String>()
    private val mSimilarPhotoGroupIDHashMap = HashMap<String, String>()

    // Resets the similar album state, builds its structure and loads the first page
    private suspend fun handleDuplicatePhotoStructure(similarPhotoList: SimilarPhotoList, fromAPI: Boolean = false) {
        // Every cache is emptied before the rebuild so that no slot or group mapping from an
        // earlier structure survives into the new one.
        mSimilarGridViewData = similarPhotoList
        similarPhotoList.simpleMediaDataList?.clear()
        mSimilarGridViewData?.tempSimpleMediaDataList?.clear()
        mSimilarGridViewData?.simplePhotoCountList?.clear()
        mSimilarGroupIDCountHashMap.clear()
        mSimilarPhotoGroupIDHashMap.clear()
        getMMediaList().clear()
        similarPhotoList.getDataList()?.let {
            // An empty structure shows an empty grid with the error page, and falls back to the
            // API once unless this data already came from it.
            if ( it.isEmpty()) {
                showGridDataListFromBackgroundThread(true, listOf<BaseMediaData>())
                getMErrorPage().postValue(true)
                getMLoadingProgress().postValue(View.GONE)
                if(!fromAPI && !getMAlreadyGetTimelineDataOrMediaCountDataFromAPI()) {
                    getDuplicateStructureFromAPI()
                }
                return
            }
            // Builds the placeholder list on IO before page 1 is loaded, because page loads write
            // into those slots by index.
            getSimilarPhotoTask(similarPhotoList,fromAPI)
        }

        // Page 1 comes from the same source as the structure, and the spanned layout is reset for
        // the new list.
        if(fromAPI) {
            getDuplicatePhotoDataFromAPI(page = "1", resetSpannedGridLayoutManager = true)
        } else {
            getDuplicatePhotoDataFromDB(page = "1", resetSpannedGridLayoutManager = true)
        }
    }

    private suspend fun getSimilarPhotoTask(similarPhotoList: SimilarPhotoList, fromAPI: Boolean = false) : Int =
        withContext(Dispatchers.IO, QuMagieAlbumPhotoViewModelV2GetSimilarPhotoTaskClosure2(similarPhotoList, this, fromAPI))

    private fun getDuplicatePhotoData(position: Int) {
        if (position < 0 || position >= (mSimilarGridViewData?.similarMergeDataList?.size ?: 0)) {
            DebugLog.log("getDuplicatePhotoData: position $position out of bounds")
            return
        }

        try {
            mSimilarGridViewData!!.similarMergeDataList[position].let { item ->
                if (item !is BaseMediaData) return

                val itemPosition = mSimilarGridViewData!!.simpleMediaDataList.indexOfFirst {
                    it.stableID == item.stableID
                }

                // The merged grid item has no matching slot in the flat list, so there is no page
                // to load.
                if (itemPosition == -1) return // Item not found

                // Maps a list index to its 1-based page, e.g. index 250 with a page size of 100
                // gives page 3.
                val pageNo = (itemPosition / Constants.PHOTOAPI_MAX_COUNT) + 1

                getDuplicatePhotoDataFromDB(pageNo.toString())
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    private fun getDuplicatePhotoDataFromDB(page: String, resetSpannedGridLayoutManager: Boolean = false) {
        // A page already queued is not requested a second time; the closures are expected to add
        // and remove queue entries.
        if (!getMAPIQueue().contains(page)) {
            setMGetMediaListFromDBJob(viewModelScope.launch(Dispatchers.Default,
                block = QuMagieAlbumPhotoViewModelV2GetDuplicatePhotoDataFromDBClosure(page, this, resetSpannedGridLayoutManager)))
        }
    }

    internal fun getDuplicatePhotoDataFromAPI(page: String, resetSpannedGridLayoutManager: Boolean = false) {
        if (!getMAPIQueue().contains(page)) {
            setMGetMediaListFromApiJob(viewModelScope.launch(Dispatchers.Default,
                block = QuMagieAlbumPhotoViewModelV2GetDuplicatePhotoDataFromAPIClosure(page, this, resetSpannedGridLayoutManager)))
        }
    }

    internal suspend fun updateMediaListTableByDuplicateAlbum(cacheKey: String?, page: String, entryList: List<QCL_MediaEntry>) {
        val mediaUidListStr = entryList.map { it.uid}.joinToString (",")
        QuMagieCacheUtil.insertOrUpdateMediaListDB(
            CommonResource.getSelectedSession().server.uniqueID,
            "8",
            null,
            page,
            getMSortOrder(),
            getMSortOption(),
            null,
            cacheKey,
            mediaUidListStr)

    }

    internal suspend fun updateMediaTableByDuplicateAlbum(cacheKey: String?, entryList: List<QCL_MediaEntry>) {
        val mediaList = arrayListOf<Media>()
        entryList.forEach { entryItem ->
            val media = Media(entryItem)
            media.timelineCountCacheKeys = ""
            media.listCacheKeys = ""
            media.setNasUniqueId(CommonResource.getSelectedSession().server.uniqueID)
            mediaList.add(media)
        }
        QuMagieCacheUtil.insertMediaArray(mediaList)
    }

    internal fun getDuplicatePhotoDataSuccess(
        entryList: List<QCL_MediaEntry>,
        page: String,
        resetSpannedGridLayoutManager: Boolean = false,
    ) {
        Log.d(TAG, "[getDuplicatePhotoDataSuccess] page= $page")
        // Pages are 1-based and each fills a fixed window of PHOTOAPI_MAX_COUNT slots, so page 3
        // starts writing at index 2 * PHOTOAPI_MAX_COUNT. A non-numeric page string throws here.
        var listPosition = (page.toInt() - 1) * Constants.PHOTOAPI_MAX_COUNT
        entryList.forEach {
            // Entries beyond the placeholder list are dropped rather than appended; the structure
            // fixes the list length, and a page never grows it.
            if (listPosition >= mSimilarGridViewData!!.simpleMediaDataList.size) {
                return@forEach
            }
            val placeHolder = mSimilarGridViewData!!.simpleMediaDataList[listPosition]
            // The existing placeholder is passed in so the new item can take over the data it
            // already carries for that slot.
            val simpleMediaData = createSimpleMediaDataFromEntry(it, placeHolder)
            mSimilarGridViewData!!.simpleMediaDataList[listPosition] = simpleMediaData

            //update active mMediaList
            if(listPosition < getMMediaList().size) {
                getMMediaList()[listPosition] = simpleMediaData
            }
            listPosition++
        }

        val similarMergeDataList = mSimilarGridViewData!!.getSimilarMergeDataV2()
        showGridDataListFromBackgroundThread(resetSpannedGridLayoutManager, similarMergeDataList)
        Log.d(TAG,"[getDuplicatePhotoDataSuccess] page= $page, mAlreadyGetTimelineDataFromAPI= ${getMAlreadyGetTimelineDataOrMediaCountDataFromAPI()}")
        // The page leaves the queue only after the grid is posted, so a repeat request for it is
        // ignored until then.
        getMAPIQueue().remove(page)
        getMLoadingProgress().postValue(View.GONE)
        // The first page clears the error page, and then refreshes the structure from the API once
        // when that has not happened yet.
        if (page == "1") {
            getMErrorPage().postValue(false)
            if (!getMAlreadyGetTimelineDataOrMediaCountDataFromAPI()) {
                getDuplicateStructureFromAPI()
            }
        }
    }

    override fun playMediaData(position: Int) {
        // Album type 8 is the similar-photo album, which uses its merged list; every other type
        // uses the base behaviour.
        if (getMAlbumType() != 8) {
            super.playMediaData(position)
            return
        }

        if (position < 0 || position >= mSimilarGridViewData!!.similarMergeDataList.size) {
            DebugLog.log("position is out of range")
            return
        }

        // Grid positions count merged entries, which can include non-media rows, so the item's
        // index in mMediaList is looked up by uid. A uid that is not found gives -1.
        val item = mSimilarGridViewData!!.similarMergeDataList[position] as? SimpleMediaData ?: return

        val actualPosition = getMMediaList().indexOfFirst {
            it is SimpleMediaData && it.uid == item.uid
        }

        playMediaDataByMediaPosition(actualPosition)
    }

    override fun updateSelectedMediaList(position: Int) {
        if (getMAlbumType() != 8) {
            super.updateSelectedMediaList(position)
            return
        }

        val item = mSimilarGridViewData?.similarMergeDataList?.getOrNull(position) as? SimpleMediaData
        if (item != null) {
            // Tapping toggles selection; the group header is refreshed so it reflects the new
            // state of its members.
            updateSelectedMediaListForSimilarAlbum(item, !item.isSelected())
            updateHeaderForSimilarAlbum(item)
        } else {
            DebugLog.log("position $position is out of range or not a SimpleMediaData")
        }

        if (mSimilarGridViewData?.similarMergeDataList?.size != 0) {
            mSimilarGridViewData?.similarMergeDataList?.let {
                showGridDataList(false, it, false)
            }
        }

        // The action mode title shows the count of selected items.
        getMUpdateActionModeTitle().value = getMSelectedList().size
    }

    override fun dragSelectMediaList(start: Int, end: Int, isSelected: Boolean) {
        if (getMAlbumType() != 8) {
            super.dragSelectMediaList(start, end, isSelected)
            return
        }

        // Only ascending ranges are applied; when start is greater than end no item changes, but
        // the grid and title still refresh.
        if (start <= end) {
            for (position in start..end) {
                // Positions past the end or on non-media rows are skipped.
                val item = mSimilarGridViewData?.similarMergeDataList?.getOrNull(position)
                if (item is SimpleMediaData) {
                    val simpleMediaData = mSimilarGridViewData?.similarMergeDataList?.get(position) as SimpleMediaData
                    updateSelectedMediaListForSimilarAlbum(simpleMediaData, isSelected)
                    updateHeaderForSimilarAlbum(simpleMediaData)
                }
            }
        }

        if ((mSimilarGridViewData?.similarMergeDataList?.size ?: 0) > 0) {
            mSimilarGridViewData?.similarMergeDataList?.let {
                showGridDataList(false, it, false)
            }
        }

        getMUpdateActionModeTitle().value = getMSelectedList().size
    }

    private fun updateSelectedMediaListForSimilarAlbum(simpleMediaData: SimpleMediaData, isSelected: Boolean) {
        // The item flag and mSelectedList are changed together so the two stay in step.
        simpleMediaData.setSelected(isSelected)
        if (isSelected) {
            getMSelectedList().add(simpleMediaData)
        } else {
            getMSelectedList().remove(simpleMediaData)
        }
    }

}
