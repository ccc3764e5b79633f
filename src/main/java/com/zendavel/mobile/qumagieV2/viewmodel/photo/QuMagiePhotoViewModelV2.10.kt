package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.api.GetTimelineAPI
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class QuMagiePhotoViewModelV2(application: Application) : AndroidViewModel(application) {
    private val mContext: Context = application

    private lateinit var mFullScreenProgress: MutableLiveData<Int>
    private lateinit var mShowMoveToTrashCanDialog: MutableLiveData<Event<String>>
    private lateinit var mSortOrder: String

    private val mPhotoList = arrayListOf<QCL_MediaEntry>()
    private val mVideoList = arrayListOf<QCL_MediaEntry>()

    /**
     * Try to move single media to trash can
     * @param simpleMediaData: SimpleMediaData
     */
    fun showMoveSingleMediaToTrashCanDialog(simpleMediaData: SimpleMediaData) {
        viewModelScope.launch {
            val qclMediaEntry = getMediaEntryList(listOf(simpleMediaData))

            // The lists are shared with the move and remove flows, so earlier selections are
            // cleared first to keep only this media.
            resetPhotoVideoList()

            qclMediaEntry.forEach {
                updatePhotoVideoList(it)
            }

            // The dialog text depends only on the photo count: exactly one photo shows the photo
            // message, anything else, including an empty list, shows the video message.
            if (mPhotoList.size == 1) {
                mShowMoveToTrashCanDialog.value = Event(mContext.getString(R.string.delete_one_photo_into_trash_can))
            } else {
                mShowMoveToTrashCanDialog.value = Event(mContext.getString(R.string.delete_one_video_into_trash_can))
            }
        }
    }

    /**
     * Moving selected medias in list view to trash can
     */
    open fun moveSelectedMediasToTrashCan() {
        // postValue is used, so the progress may appear after the work below has already been
        // queued.
        mFullScreenProgress.postValue(0)
        moveMediasToTrashCan(false)
        destroyActionMode()
    }

    /**
     * Removing selected medias in list view from the album
     */
    open fun removeSelectedMediasFromAlbum(albumID: String) {
        mFullScreenProgress.postValue(0)
        removeMediasFromAlbum(albumID, false)
        destroyActionMode()
    }

    private fun removeMediasFromAlbum(albumID: String, inViewer: Boolean) {
        viewModelScope.launch {
            val photos = if (mPhotoList.isNotEmpty()) removeMediasFromAlbum(albumID, mPhotoList, "photo") else null
            val videos = if (mVideoList.isNotEmpty()) removeMediasFromAlbum(albumID, mVideoList, "video") else null

            // Both results are null (type not requested) or "0" here; only then is the
            // type-specific snackbar shown.
            if ((photos == null || photos == "0") && (videos == null || videos == "0")) {
                showSnackBarBaseOnMediaType(mPhotoList, mVideoList)
            }

            updateUIAfterMoveToTrashCan(photos, videos, inViewer, 2)
            // The lists are cleared only after the UI update, which still receives the results
            // from this run.
            resetPhotoVideoList()
        }
    }

    private fun moveMediasToTrashCan(inViewer: Boolean) {
        viewModelScope.launch {
            val photos = if (mPhotoList.isNotEmpty()) moveMediasToTrashCan(mPhotoList, "photo") else null
            val videos = if (mVideoList.isNotEmpty()) moveMediasToTrashCan(mVideoList, "video") else null

            // The page is refreshed before the UI update, while mPhotoList and mVideoList still
            // hold the moved entries.
            refreshPhotoVideoPage(photos, videos, 0)
            updateUIAfterMoveToTrashCan(photos, videos, inViewer, 0)
            resetPhotoVideoList()
        }
    }

    /**
     * Removing medias from album
     * @param entries: Medias which are selected by user
     */
    private suspend fun removeMediasFromAlbum(albumID: String, entries: ArrayList<QCL_MediaEntry>, type: String): Any? {
        return withContext(Dispatchers.IO) {
            removeMediasFromAlbumWork(entries, type, albumID)
        }
    }

    /**
     * Moving medias into trash can
     * @param entries: Medias which are selected by user
     */
    private suspend fun moveMediasToTrashCan(entries: ArrayList<QCL_MediaEntry>, type: String): Any? {
        return withContext(Dispatchers.IO) {
            moveMediasToTrashCanWork(entries, type)
        }
    }

    /**
     * Updating DB with the change after media is moved to trash can or removed from album
     * @param entry: Entry of the media which is selected by user
     */
    open suspend fun updateDBAfterMediaEntryRemoved(entry: QCL_MediaEntry) {
        // The timeline is updated first, then the media list table, then the date and media data,
        // all for the same entry.
        updateTimelineToDB(entry)
        updateMediaListTable(entry)
        updateDateAndMediaData(entry)
    }

    /**
     * Getting target timeline from DB and updating the info after media is moved to trash can
     * Ex: Target timeline is equal to "all"
     *     User remove one media entry which is taken on 20250508 from gallery
     *     amount of the count will be not changed
     *     but related timeline information with yearMonth "202505" will change
     *         the amount of the pictureCount/videoCount will be subtract 1
     *         and the amount of the count will be also subtract 1
     *         the related timeline information with date "20250508" will change
     *             the amount of the pictureCount/videoCount will be subtract 1
     *             and the amount of the count will be also subtract 1
     * @param entry: Entry of the media which is selected by user
     */
    private suspend fun updateTimelineToDB(entry: QCL_MediaEntry) {
        val key = GetTimelineAPI.getTimelineUrlByAlbumType(getMAlbumType(), mSortOrder, null, getMAlbumId(), false)
        val uid = CommonResource.getSelectedSession().server.uniqueID
        // With no cached timeline for this server and key there is nothing to adjust, so the DB is
        // left untouched.
        val timeLineData = QuMagieCacheUtil.getTimelineDataFromDB(uid, key) ?: return

        for (eachData in timeLineData.dataList) {
            // Only the first month whose yearMonth matches the entry is changed; an entry with no
            // matching month leaves the data unchanged, but it is still written back.
            if (entry.yearMonth == eachData.timeLine.yearMonth) {
                // photoCount is stored as a string while videoCount and count are numbers, so it
                // is parsed and written back as text; a non-numeric value throws
                // NumberFormatException.
                var pictureCount = eachData.timeLine.photoCount.toInt()
                var videoCount = eachData.timeLine.videoCount
                var count = eachData.timeLine.count
                // Any mediaType other than "photo" is counted as a video.
                val isPhoto = entry.mediaType == "photo"

                // Removing from dataList mid for-each is tolerated only because the loop breaks
                // right after this month is handled; continuing would risk
                // ConcurrentModificationException. The removed month object is still updated below
                // but is no longer saved.
                if (--count == 0) timeLineData.dataList.remove(eachData)

                if (isPhoto) pictureCount-- else videoCount--
                eachData.timeLine.photoCount = pictureCount.toString()
                eachData.timeLine.videoCount = videoCount
                eachData.timeLine.count = count

                // Find the day of the removed entry, update its counts and drop it once empty
                val zeroIterator = eachData.timeLine.timeLineZero.iterator()
                while (zeroIterator.hasNext()) {
                    val zero = zeroIterator.next()
                    var pictureCountDetail = zero.date.pictureCount.toInt()
                    var videoCountDetail = zero.date.videoCount
                    var countDetail = zero.date.count

                    // Matching on the full date, e.g. "20250508" inside month "202505", updates
                    // only that day. The explicit iterator lets the day be dropped once its count
                    // reaches zero.
                    if (entry.yearMonthDay == zero.date.date) {
                        if (isPhoto) pictureCountDetail-- else videoCountDetail--
                        countDetail--
                        zero.date.pictureCount = pictureCountDetail.toString()
                        zero.date.videoCount = videoCountDetail
                        zero.date.count = countDetail

                        if (countDetail == 0) {
                            zeroIterator.remove()
                        }
                        break
                    }
                }
                break
            }
        }

        val uidForInsertDB = CommonResource.getSelectedSession().server.uniqueID
        insertOrUpdateTimelineDB(uidForInsertDB, key, timeLineData)
    }
}
