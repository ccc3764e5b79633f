/*
 * Holds the state and actions behind a trash can screen: paging flows of trashed media, delete and
 * recover operations, and the confirmation messages shown before them. Selected entries are split
 * by setupPhotoVideoList into photo and video lists, which the per-type clean and recover helpers
 * read, and getIdList turns entries into the comma-joined id string those helpers take.
 * Long-running work is launched in viewModelScope, and results go to the UI through the
 * MutableLiveData fields. Network-style calls are cold flows moved to Dispatchers.IO, so nothing
 * runs until a caller collects them.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.LocalNasIdRules
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.media.TrashcanMedia
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.zendavel.mobile.qumagie.network.model.trashcan.TrashCanItemList
import com.zendavel.mobile.qumagieV2.repository.album.trashcan.TrashcanDao
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class TrashCanViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Application context from QuMagieApp, used to open the database and to read SystemConfig in
     * localNasId().
     */
    private val mContext = QuMagieApp.context

    var mLoading = MutableLiveData<Int>()
    var mSnackBarMessage = MutableLiveData<Event<Any>>()
    var mRemovingProgress = MutableLiveData<Int>()
    var mRefreshTrashCan = MutableLiveData<Boolean>()
    var mErrorPage = MutableLiveData<Boolean>()
    /**
     * Plain Int rather than LiveData; showCleanAllConfirmDialog and showRecoverAllConfirmDialog
     * only emit while it is above zero.
     */
    var mTrashCanItemCount = 0
    var mShowCleanDialog = MutableLiveData<Event<String>>()
    var mShowCleanAllDialog = MutableLiveData<Event<String>>()
    var mShowRecoverDialog = MutableLiveData<Event<String>>()
    var mShowRecoverAllDialog = MutableLiveData<Event<String>>()
    var mEnableSwipeRefreshLayout = MutableLiveData<Event<Boolean>>()
    var mRefreshPhotoPage = MutableLiveData<Event<Unit>>()
    var mRefreshVideoPage = MutableLiveData<Event<Unit>>()

    /**
     * Kept private so that only toggleActionMode writes it, while observers get the read-only
     * enableActionMode view.
     */
    private var mEnableActionMode = MutableLiveData<Boolean>()
    val enableActionMode: LiveData<Boolean> = mEnableActionMode

    var mMediaEntryArrayList: ArrayList<QCL_MediaEntry> = ArrayList()
    /**
     * mPhotoList and mVideoList are rebuilt by setupPhotoVideoList and read by cleanPhotos,
     * cleanVideos, recoverPhotos and recoverVideos.
     */
    var mPhotoList: MutableList<QCL_MediaEntry> = ArrayList()
    var mVideoList: MutableList<QCL_MediaEntry> = ArrayList()

    val trashcanDao: TrashcanDao = QuMagieDatabase.getInstance(mContext).trashcanDao()

    /**
     * The custom getter builds a new Pager on every read, so each access returns a separate flow;
     * read it once and keep the result. The factory creates a fresh TrashCanSource for every
     * invalidation.
     */
    val trashCanPaging: Flow<PagingData<QCL_MediaEntry>>
        get() = Pager(
            config = PagingConfig(
                pageSize = Constants.ALBUMAPI_MAX_COUNT,
                enablePlaceholders = false,
                initialLoadSize = Constants.ALBUMAPI_MAX_COUNT
            ),
            pagingSourceFactory = { TrashCanSource(this) }
        ).flow

    /**
     * Pairs the remote mediator with the DAO's paging source built from localNasId(). Like
     * trashCanPaging, every read creates a new Pager.
     */
    @OptIn(ExperimentalPagingApi::class)
    val trashCanPagingFlowRemoteMediator: Flow<PagingData<TrashcanMedia>>
        get() = Pager(
            config = PagingConfig(pageSize = Constants.ALBUMAPI_MAX_COUNT),
            remoteMediator = TrashCanRemoteMediator(QuMagieDatabase.getInstance(mContext), this),
            pagingSourceFactory = { trashcanDao.pagingSource(localNasId()) }
        ).flow

    /**
     * Combines the selected session's server uniqueID with SystemConfig's server ID through
     * LocalNasIdRules, giving the key the DAO paging source uses.
     */
    fun localNasId(): String =
        LocalNasIdRules.localNasId(
            CommonResource.getSelectedSession().server.uniqueID,
            SystemConfig.getServerID(mContext),
        )

    fun cleanItems(mediaEntryList: List<QCL_MediaEntry>) {
        // Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared.
        viewModelScope.launch(block = TrashCanViewModelCleanItemsClosure(mediaEntryList, this))
    }

    fun recoverItems(mediaEntryList: List<QCL_MediaEntry>) {
        viewModelScope.launch(block = TrashCanViewModelRecoverItemsClosure(mediaEntryList, this))
    }

    fun cleanAllItems() {
        viewModelScope.launch {
            // Progress is reset to 0 before the background child starts, so observers never see a
            // stale value. postValue works from any thread.
            mRemovingProgress.postValue(0)
            // The child runs on Dispatchers.Default and stays tied to viewModelScope through the
            // parent launch.
            launch(Dispatchers.Default, block = TrashCanViewModelCleanAllItemsClosure1x1(this@TrashCanViewModel))
        }
    }

    fun recoverAllItems() {
        viewModelScope.launch {
            mRemovingProgress.postValue(0)
            launch(Dispatchers.Default, block = TrashCanViewModelRecoverAllItemsClosure1x1(this@TrashCanViewModel))
        }
    }

    internal fun deleteItemsFromDB(removeList: List<String>) {
        // Fire-and-forget on Dispatchers.IO. Rows are matched by the session server's uniqueID
        // plus the given ids, and the caller does not wait for completion.
        viewModelScope.launch(Dispatchers.IO) {
            trashcanDao.deleteItems(
                CommonResource.getSelectedSession().server.uniqueID,
                removeList
            )
        }
    }

    internal fun deleteAllItemsFromDB() {
        viewModelScope.launch(Dispatchers.IO) {
            trashcanDao.clearAll(CommonResource.getSelectedSession().server.uniqueID)
        }
    }

    internal fun setupPhotoVideoList(mediaEntryList: List<QCL_MediaEntry>) {
        // Both lists are cleared first, so repeated calls replace the contents instead of adding
        // to them.
        mPhotoList.clear()
        mVideoList.clear()
        if (mediaEntryList.isNotEmpty()) {
            for (media in mediaEntryList) {
                // Only the exact string "photo" counts as a photo. Any other mediaType, including
                // null, goes to mVideoList.
                if (media.mediaType == "photo") {
                    mPhotoList.add(media)
                } else {
                    mVideoList.add(media)
                }
            }
        }
    }

    internal suspend fun cleanPhotos(ids: String): Flow<StatusData> {
        // Precondition: setupPhotoVideoList must already have put at least one entry in
        // mPhotoList. An empty list throws IndexOutOfBoundsException, and a null mediaType fails
        // the !! check. The first entry's mediaType is passed on as the type.
        val type: String = mPhotoList[0].mediaType!!
        return cleanItems(type, ids)
    }

    internal suspend fun cleanVideos(ids: String): Flow<StatusData> {
        // Same precondition on mVideoList. Because the video list holds every non-"photo" entry,
        // the type sent is whatever the first such entry carries.
        val type: String = mVideoList[0].mediaType!!
        return cleanItems(type, ids)
    }

    internal suspend fun recoverPhotos(ids: String): Flow<StatusData> {
        val type: String = mPhotoList[0].mediaType!!
        return recoverItems(type, ids)
    }

    internal suspend fun recoverVideos(ids: String): Flow<StatusData> {
        val type: String = mVideoList[0].mediaType!!
        return recoverItems(type, ids)
    }

    internal suspend fun cleanItems(type: String, ids: String): Flow<StatusData> =
        flow(TrashCanViewModelCleanItemsClosure3(type, ids)).flowOn(Dispatchers.IO)

    internal suspend fun recoverItems(type: String, ids: String): Flow<StatusData> =
        flow(TrashCanViewModelRecoverItemsClosure3(type, ids)).flowOn(Dispatchers.IO)

    internal suspend fun deleteAllItems(): Flow<Generic> =
        flow(TrashCanViewModelDeleteAllItemsClosure2()).flowOn(Dispatchers.IO)

    internal suspend fun recoverAllItems(type: String): Flow<Generic> =
        flow(TrashCanViewModelRecoverAllItemsClosure3(type)).flowOn(Dispatchers.IO)

    internal fun getIdList(mediaEntryList: List<QCL_MediaEntry>): String {
        // Example: entries with ids 12 and 15 become "12,15".
        val idList = mediaEntryList.map { it.id }
        return TextUtils.join(",", idList)
    }

    suspend fun getTrashCanItemCount() {
        // launch returns at once, so the count is not ready when this suspend function returns.
        viewModelScope.launch(block = TrashCanViewModelGetTrashCanItemCountClosure2())
    }

    fun getTrashCanItem(
        page: String,
        count: String
    ): Flow<List<QCL_MediaEntry>> {
        // Report the failure to the UI, then let it propagate to the collector
        val response: Flow<TrashCanItemList> = flow(TrashCanViewModelGetTrashCanItemClosure(page, count))
            .catch { e ->
                mSnackBarMessage.postValue(Event(e))
                throw e
            }
        // The mapping wrapper receives the error-reporting flow, this ViewModel and the page.
        // flowOn covers everything upstream, including the catch, which is why the error is sent
        // with postValue rather than value.
        return TrashCanViewModelGetTrashCanItemInlinedMapClosure(response, this, page).flowOn(Dispatchers.IO)
    }

    fun showCleanConfirmDialog(selectedMediaEntries: List<QCL_MediaEntry>) {
        // Example: one entry of type "photo" gives the single-photo string. Three entries with two
        // photos and a video give the photos-and-videos string formatted with 3. An empty list
        // reaches the else branch with no flags set and yields the videos string formatted with 0.
        val dialogMsg = when {
            selectedMediaEntries.size == 1 -> {
                if (selectedMediaEntries[0].mediaType == "photo") {
                    getApplication<Application>().getString(R.string.str_trash_can_delete_one_photo)
                } else {
                    getApplication<Application>().getString(R.string.str_trash_can_delete_one_video)
                }
            }
            else -> {
                var isContainPhoto = false
                var isContainVideo = false

                selectedMediaEntries.forEach {
                    when (it.mediaType) {
                        "photo" -> isContainPhoto = true
                        else -> isContainVideo = true
                    }
                }

                when {
                    isContainPhoto && isContainVideo -> {
                        getApplication<Application>().getString(R.string.str_trash_can_delete_photos_videos, selectedMediaEntries.size)
                    }
                    isContainPhoto -> {
                        getApplication<Application>().getString(R.string.str_trash_can_delete_photos, selectedMediaEntries.size)
                    }
                    else -> {
                        getApplication<Application>().getString(R.string.str_trash_can_delete_videos, selectedMediaEntries.size)
                    }
                }
            }
        }
        // Assigning value must happen on the main thread, so this must be called from the main
        // thread.
        mShowCleanDialog.value = Event(dialogMsg)
    }

    fun showCleanAllConfirmDialog() {
        if (mTrashCanItemCount > 0) {
            // Uses the photos-and-videos wording whatever the actual mix is, because only the
            // total count is known here.
            mShowCleanAllDialog.value =
                Event(getApplication<Application>().getString(R.string.str_trash_can_delete_photos_videos, mTrashCanItemCount))
        }
    }

    fun showRecoverConfirmDialog(selectedMediaEntries: List<QCL_MediaEntry>) {
        // Chooses the message by the same rules as showCleanConfirmDialog, using the recover
        // strings instead.
        val dialogMsg = when {
            selectedMediaEntries.size == 1 -> {
                if (selectedMediaEntries[0].mediaType == "photo") {
                    getApplication<Application>().getString(R.string.str_trash_can_recover_one_photo)
                } else {
                    getApplication<Application>().getString(R.string.str_trash_can_recover_one_video)
                }
            }
            else -> {
                var isContainPhoto = false
                var isContainVideo = false

                selectedMediaEntries.forEach {
                    when (it.mediaType) {
                        "photo" -> isContainPhoto = true
                        else -> isContainVideo = true
                    }
                }

                when {
                    isContainPhoto && isContainVideo -> {
                        getApplication<Application>().getString(R.string.str_trash_can_recover_photos_videos, selectedMediaEntries.size)
                    }
                    isContainPhoto -> {
                        getApplication<Application>().getString(R.string.str_trash_can_recover_photos, selectedMediaEntries.size)
                    }
                    else -> {
                        getApplication<Application>().getString(R.string.str_trash_can_recover_videos, selectedMediaEntries.size)
                    }
                }
            }
        }
        mShowRecoverDialog.value = Event(dialogMsg)
    }

    fun showRecoverAllConfirmDialog() {
        if (mTrashCanItemCount > 0) {
            // Stays silent while mTrashCanItemCount is zero or negative, like
            // showCleanAllConfirmDialog.
            mShowRecoverAllDialog.value =
                Event(getApplication<Application>().getString(R.string.str_trash_can_recover_photos_videos, mTrashCanItemCount))
        }
    }

    fun setSwipeRefreshLayoutEnabled(isEnabled: Boolean) {
        // Wrapped in a new Event on every call, even when the flag is unchanged. Main-thread only,
        // because it assigns value.
        mEnableSwipeRefreshLayout.value = Event(isEnabled)
    }

    fun toggleActionMode(enable: Boolean) {
        mEnableActionMode.value = enable
    }
}
