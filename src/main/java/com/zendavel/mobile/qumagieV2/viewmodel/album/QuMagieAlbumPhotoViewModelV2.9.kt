package com.zendavel.mobile.qumagieV2.viewmodel.album

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarPhotoList
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.model.photo.InfoHeaderData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class QuMagieAlbumPhotoViewModelV2: QuMagiePhotoViewModelV2() {
    var mSimilarGridViewData: SimilarPhotoList? = null

    var mAlbumId: String = ""

    var mAlbumType: Int = 5

    private var mRefreshAlbum = MutableLiveData<Event<Unit>>()

    private var mShowNoPermissionDialog    = MutableLiveData<Event<Int>>()

    private fun updateHeaderForSimilarAlbum(photoItem: SimpleMediaData) {
        var headerPosition = -1
        for (i in mSimilarGridViewData!!.similarMergeDataList.indices) {
            if (mSimilarGridViewData!!.similarMergeDataList[i] is InfoHeaderData) {
                // A header is matched when its info contains the photo's id, and only the first
                // matching header is recalculated.
                if ((mSimilarGridViewData!!.similarMergeDataList[i] as InfoHeaderData).info.contains(photoItem.id)) {
                    headerPosition = i
                    break
                }
            }
        }
        if (headerPosition != -1) {
            val headerData = mSimilarGridViewData!!.similarMergeDataList[headerPosition] as InfoHeaderData
            var selected = 0
            // Scans only the photoCount slots that follow the header, so the list must hold each
            // header's items directly after it; a count past the end of the list throws an index
            // error.
            for (j in headerPosition + 1..headerPosition + headerData.photoCount) {
                if (mSimilarGridViewData!!.similarMergeDataList[j] is SimpleMediaData) {
                    val media = mSimilarGridViewData!!.similarMergeDataList[j] as SimpleMediaData
                    if (media.isSelected) {
                        selected++
                    }
                }
            }
            // header state: 0 = all selected, 1 = some selected, 2 = none selected
            headerData.selectedState = if (selected == 0) {
                2
            } else if (selected in 1 until headerData.photoCount) {
                1
            } else {
                0
            }
        }
    }

    override fun selectSectionData(headerPosition: Int) {
        if (mAlbumType != 8) {
            viewModelScope.launch {
                // Positions that are not headers are ignored, which makes a tap on a media row a
                // no-op.
                if (mMergeList[headerPosition] !is InfoHeaderData) {
                    return@launch
                }
                val headerImage = mMergeList[headerPosition] as InfoHeaderData
                if (mPreferLayout == 2) {
                    selectMonthSectionData(headerImage)
                } else {
                    selectDaySectionData(headerImage)
                }
                // The merge list is rebuilt after selection changes so that header states and rows
                // are redrawn from current data.
                mMergeList = getMergeDataList()
                showGridDataList(false, mMergeList, false)
                mUpdateActionModeTitle.value = mSelectedList.size
            }
        } else {
            // Album type 8 works on mSimilarGridViewData instead of mMergeList, and this branch
            // runs synchronously instead of in a coroutine. The double-bang throws if that data
            // was never set.
            if (mSimilarGridViewData!!.similarMergeDataList[headerPosition] is InfoHeaderData) {
                val headerImage = mSimilarGridViewData!!.similarMergeDataList[headerPosition] as InfoHeaderData
                // 0 = all selected, 1 = some selected, 2 = none selected
                when (headerImage.selectedState) {
                    // Toggling works on the whole section: a partial or full selection clears
                    // every item, and only an empty section selects all.
                    0, 1 -> {
                        headerImage.selectedState = 2
                    }
                    2 -> {
                        headerImage.selectedState = 0
                    }
                }
                // Each item follows the header's new state, so after this loop the section is
                // uniformly all or none.
                for (i in headerPosition + 1..headerPosition + headerImage.photoCount) {
                    if (mSimilarGridViewData!!.similarMergeDataList[i] is SimpleMediaData) {
                        val media = mSimilarGridViewData!!.similarMergeDataList[i] as SimpleMediaData
                        updateSelectedMediaListForSimilarAlbum(media, headerImage.selectedState == 0)
                    }
                }
                showGridDataList(false, mSimilarGridViewData!!.similarMergeDataList, false)
                mUpdateActionModeTitle.value = mSelectedList.size
            }
        }

    }

    override fun destroyActionMode() {
        if (mAlbumType != 8) {
            super.destroyActionMode()
        } else {
            mSelectedList.clear()
            // Clears the selection flags on the flat list but redraws similarMergeDataV2, so both
            // lists are expected to share the same item objects.
            mSimilarGridViewData?.also { similarList ->
                similarList.simpleMediaDataList.filterIsInstance<SimpleMediaData>().forEach {
                    it.isSelected = false
                }
                showGridDataList(false, similarList.similarMergeDataV2!!, false)
            }
            mEnableActionMode.value = false
        }
    }

    override fun moveSelectedMediasToTrashCan() {
        super.moveSelectedMediasToTrashCan()
    }

    override fun refreshAlbums() {
        // Only these album types publish a refresh event; any other type leaves the album screen
        // untouched.
        if (mAlbumType == 5
            || mAlbumType == 6
            || mAlbumType == 0
            || mAlbumType == 1
            || mAlbumType == 2
            || mAlbumType == 17
            || mAlbumType == 3
            || mAlbumType == 15
        ) {
            mRefreshAlbum.value = Event(Unit)
        }
    }

    override fun removeSelectedMediasFromAlbum(albumID: String) {
        super.removeSelectedMediasFromAlbum(albumID)
    }

    fun checkAlbumPermission(albumItem: MyAlbumItem?): Boolean{
        // A null album item, or any permission other than read-only, counts as allowed.
        return if(albumItem?.permission == MyAlbumItem.PERMISSION_READ){
            mShowNoPermissionDialog.value = Event(R.string.str_albums_no_permission)
            false
        }else{
            true
        }
    }

    override fun needFab(actionModeEnable:Boolean): Boolean {
        return !actionModeEnable && (mAlbumType == 5 ||
                mAlbumType == 7)
    }

    override suspend fun updateMediaTableByFavoriteState(mediaList: ArrayList<QCL_MediaEntry>, state: String) {
        if(mAlbumType == 8){
            val dbMediaData = arrayListOf<Media>()
            mediaList.forEach { entry ->
                (mSimilarGridViewData!!.simpleMediaDataList.firstOrNull {
                    it is SimpleMediaData && it.uid == entry.uid
                } as? SimpleMediaData)?.apply {
                    setFavorite(state)
                }
                entry.setFavorite(state)
                dbMediaData.add(Media(entry))
            }
            QuMagieCacheUtil.insertMediaArray(dbMediaData)
        }else{
            // Type 14 removes each entry from the database rather than updating its favourite
            // flag.
            if(mAlbumType == 14){
                mediaList.forEach { entry ->
                    updateDBAfterMediaEntryRemoved(entry)
                }
            }else{
                super.updateMediaTableByFavoriteState(mediaList, state)
            }
        }
    }

    override suspend fun getMergeDataList(): ArrayList<GridViewData> {
        return withContext(Dispatchers.IO, QuMagieAlbumPhotoViewModelV2GetMergeDataListClosure2(this))
    }

    override fun refreshPhotoVideoPage(photosResult: Any?, videosResult: Any?, action: Int) {
        val itemType = if(action == 1){
            1
        }else{
            2
        }
        // Type 7 reacts only to the video result and never raises a video-page refresh.
        if(mAlbumType == 7){
            if(videosResult == "0"){
                mRefreshPhotoPage.value = Event(itemType)
            }
            return
        }
        // Results are compared with the string "0"; any other value or type, including null,
        // triggers no refresh.
        if(photosResult == "0" || videosResult == "0"){
            mRefreshPhotoPage.value = Event(itemType)
        }
        if(videosResult == "0"){
            mRefreshVideoPage.value = Event(itemType)
        }
    }

    override fun setAsAlbumCover(photoID: String, mediaType: String) {
        viewModelScope.launch {
            // Type 0 sets the cover through the face-specific call; all other types use the
            // generic one.
            if(mAlbumType == 0){
                setFaceCoverInternal(mAlbumId, photoID, mediaType)
            }else{
                setAsCoverInternal(mAlbumId, photoID, mediaType)
            }
        }
    }
}
