package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.ui.util.UIUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class QuMagiePhotoViewModelV2(application: Application) : AndroidViewModel(application) {

    lateinit var mContext: Context

    private var mExistUnavailableThumbnail = false
    private var mSelectPhotosMode = false

    private lateinit var mLoadingProgress: MutableLiveData<Int>
    private lateinit var mFullScreenProgress: MutableLiveData<Int>
    private lateinit var mRefreshList: MutableLiveData<Event<Unit>>
    private lateinit var mUpdateActionModeTitle: MutableLiveData<Int>
    private lateinit var mShowNoThumbnailReminder: MutableLiveData<Event<Boolean>>

    private val listAbortedByInterceptor = AtomicBoolean(false)

    open fun refreshList(update:Boolean) {
        if (update) {
            mRefreshList.postValue(Event(Unit))
        }
    }

    suspend fun getSelectedMediaList(selectedList: List<SimpleMediaData>):ArrayList<QCL_MediaEntry> {
        return ArrayList(getMediaEntryList(selectedList))
    }

    private var pendingDownloadMedia: SimpleMediaData? = null
    private suspend fun showNoThumbnailHint(entryList: List<QCL_MediaEntry>) {
        // In select-photos mode the reminder is never posted, neither shown nor hidden.
        if (mSelectPhotosMode)
            return

        // Sticky across calls: once any list had an unavailable thumbnail, later clean lists do
        // not hide the reminder.
        mExistUnavailableThumbnail = mExistUnavailableThumbnail || existUnavailableThumbnail(entryList)
        if (mExistUnavailableThumbnail) {
            // Shown only if the stored preference allows it and the user has not closed it by
            // hand; otherwise nothing is posted, so an earlier state stays.
            if (SystemConfig.getShowNoThumbnailReminder(mContext) && !UIUtil.getCloseNoThumbnailReminderManually()) {
                mShowNoThumbnailReminder.postValue(Event(true))
            }
        } else {
            mShowNoThumbnailReminder.postValue(Event(false))
        }
    }

    private var mLastCacheClearEvent: Long = 0
    private suspend fun existUnavailableThumbnail(entryList: List<QCL_MediaEntry>): Boolean {
        return withContext(Dispatchers.IO) {
            existUnavailableThumbnailCheck(entryList)
        }
    }

    fun hideNoThumbnailReminder(hideManually:Boolean = true) {
        mShowNoThumbnailReminder.postValue(Event(false))
        if (hideManually) {
            UIUtil.setCloseNoThumbnailReminderManually(true)
        }
    }

    fun showNoThumbnailReminderAgain(again:Boolean) {
        SystemConfig.setShowNoThumbnailReminder(mContext, again)
    }

    fun shouldReloadAfterClearCache(cacheClearEvent: Long) : Boolean{
        // Reloads only when data exists and the event is newer than the last one handled; e.g.
        // last 100, event 100 gives false, event 101 gives true and stores 101.
        if(!isNoDataExist() && (cacheClearEvent > mLastCacheClearEvent)){
            mLastCacheClearEvent = cacheClearEvent
            return true
        }
        return false
    }

    /**
     * Returns true at most once per abort: the flag is cleared in the same atomic step, so a
     * second caller sees false until it is set again.
     */
    fun consumeListAbortedByInterceptor(): Boolean {
        return listAbortedByInterceptor.getAndSet(false)
    }

    fun setLoadingProgress(visibility: Int){
        mLoadingProgress.value = visibility
    }

    suspend fun checkFolderWritable(entry: QCL_MediaEntry?) : Boolean{
        // Uses value, not postValue, so this must run on the main thread; the overlay is shown
        // only around the writability check.
        mFullScreenProgress.value = View.VISIBLE
        // A null entry is checked with an empty prefix and a null writable flag.
        val ans = Utils.isFolderWritable(entry?.prefix ?: "", entry?.writable)
        mFullScreenProgress.value = View.GONE
        return ans
    }

    fun setPendingDownloadMedia(media: SimpleMediaData?) {
        pendingDownloadMedia = media
    }

    /**
     * The pending item is cleared after the download call, so it runs once; with nothing pending
     * this does nothing.
     */
    fun resumePendingDownloadMedia() {
        pendingDownloadMedia?.let {
            downloadMedia(it)
            pendingDownloadMedia = null
        }
    }

    fun hasPendingDownloadMedia(): Boolean {
        return pendingDownloadMedia != null
    }

    fun clearPendingDownloadMedia() {
        pendingDownloadMedia = null
    }

    fun resetViewModelState() {
        destroyActionMode()
        // Resets the action mode title count to zero after leaving action mode.
        mUpdateActionModeTitle.value = 0
    }

    open suspend fun getMergeDataList(): ArrayList<GridViewData>{
        return getMergeDataListImpl(this)
    }

    open suspend fun updateMediaTableByFavoriteState(entries: ArrayList<QCL_MediaEntry>, favoriteState: String) {
        updateMediaTableByFavoriteStateImpl(this, entries, favoriteState)
    }

    protected open suspend fun updateDBAfterMediaEntryRemoved(entry: QCL_MediaEntry) {
        updateDBAfterMediaEntryRemovedImpl(this, entry)
    }

    open suspend fun updateTimelineTitleData() {
        updateTimelineTitleDataImpl(this)
    }

    /**
     * The floating button is shown only outside action mode.
     */
    open fun needFab(actionModeEnable: Boolean): Boolean {
        return !actionModeEnable
    }

    open fun refreshAlbums() {}

    open fun setAsAlbumCover(photoID: String, mediaType: String) {}
}
