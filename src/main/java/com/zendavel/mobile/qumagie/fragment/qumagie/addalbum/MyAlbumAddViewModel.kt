/*
 * Adds selected media to a chosen or newly created album and reports progress, errors, navigation
 * and refresh requests to the UI as one-shot LiveData events. The selection is kept as two id
 * sets, one for photos and one for videos. The update methods fill these sets, and the add methods
 * read them later, so the selection has to be recorded before an add starts. Creating an album
 * runs four steps in order: read the default permissions, create the album, grant those
 * permissions, then load the new album's info. Albums to pick from are served through a paging
 * flow.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumInfo
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumList
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagie.network.model.user.CustomPermission
import com.zendavel.mobile.qumagie.network.model.user.DefaultPermission
import com.zendavel.mobile.qumagie.network.model.user.Users
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class MyAlbumAddViewModel(
    application: Application
): AndroidViewModel(application) {

    internal val mContext: Context = application.applicationContext

    /**
     * Carries true when the album count request reports a non-zero dataCount, and false when there
     * are no albums.
     */
    private val mLoadMyAlbums = MutableLiveData<Event<Boolean>>()
    val loadMyAlbums: LiveData<Event<Boolean>> = mLoadMyAlbums

    private val mProgressBarVisibility = MutableLiveData<Int>()
    val progressBarVisibility: LiveData<Int> = mProgressBarVisibility

    /**
     * Carries whatever should be shown as an error: a Throwable, an ApiErrorException, a localized
     * message string, a non-"0" add result, or null, which getMyAlbumsCount posts on success.
     */
    private val mSnackBarError = MutableLiveData<Event<Any?>>()
    val snackBarError: LiveData<Event<Any?>> = mSnackBarError

    private val mMyAlbumCreated = MutableLiveData<Event<MyAlbumItem>>()
    val myAlbumCreated: LiveData<Event<MyAlbumItem>> = mMyAlbumCreated

    private val mAddedToExistAlbumSnackbar = MutableLiveData<Event<AddAlbumItem>>()
    val addedToExistAlbumSnackbar: LiveData<Event<AddAlbumItem>> = mAddedToExistAlbumSnackbar

    private val mAddedToNewAlbumSnackbar = MutableLiveData<Event<String>>()
    val addedToNewAlbumSnackbar: LiveData<Event<String>> = mAddedToNewAlbumSnackbar

    private val mNavigateToAlbum = MutableLiveData<Event<MyAlbumItem>>()
    val navigateToAlbum: LiveData<Event<MyAlbumItem>> = mNavigateToAlbum

    private val mCloseMiniPlayer = MutableLiveData<Event<Unit>>()
    val closeMiniPlayer: LiveData<Event<Unit>> = mCloseMiniPlayer

    internal val mMyAlbumAddedTo = MutableLiveData<Event<String>>()
    val myAlbumAddedTo: LiveData<Event<String>> = mMyAlbumAddedTo

    /**
     * Of the update methods, only updatePhotoVideoList(localFile, mediaEntryIds) posts these
     * counts.
     */
    private val mPhotoVideoNum = MutableLiveData<PhotoVideoNum>()
    val photoVideoNum: LiveData<PhotoVideoNum> = mPhotoVideoNum

    private val mAddSharedMediasComplete = MutableLiveData<Event<AddAlbumItem>>()
    val addSharedMediasComplete: LiveData<Event<AddAlbumItem>> = mAddSharedMediasComplete

    private val mRefreshAlbums = MutableLiveData<Event<Unit>>()
    val refreshAlbums: LiveData<Event<Unit>> = mRefreshAlbums

    /**
     * These sets hold the current selection split by type. Because they are sets, a repeated id is
     * counted once, and every update method clears both sets before refilling them.
     */
    private val mPhotoIdList = HashSet<String>()
    internal val mVideoIdList = HashSet<String>()

    /**
     * Unlike the other streams, these three are public MutableLiveData. There is one for each kind
     * of item list (media data, folder data, media entries) that may need a home-folder choice.
     */
    val showSelectHomeFolderDialog = MutableLiveData<Event<ArrayList<SimpleMediaData>>>()
    val showSelectHomeFolderDialogInFolderPage = MutableLiveData<Event<ArrayList<FolderData>>>()
    val showSelectHomeFolderDialogInViewer = MutableLiveData<Event<ArrayList<QCL_MediaEntry>>>()


    /**
     * An entry goes to the photo set only when mediaType is exactly "photo". Any other value, null
     * included, puts it in the video set. No counts are posted here.
     */
    fun updatePhotoVideoListFromMediaEntry(mediaEntryList: List<QCL_MediaEntry>) {
        // store the id of selected photo and video so that we know how many photo and video is selected
        mPhotoIdList.clear()
        mVideoIdList.clear()
        for (mediaEntry in mediaEntryList) {
            if (mediaEntry.mediaType == "photo") {
                mPhotoIdList.add(mediaEntry.id)
            } else {
                mVideoIdList.add(mediaEntry.id)
            }
        }
    }

    /**
     * Local ids are classified by CommonResource.isVideo. Remote ids are looked up one by one in
     * the media database, and ids with no stored row are skipped, so the posted counts can be
     * lower than mediaEntryIds.size. Setting mPhotoVideoNum.value requires the main thread, so the
     * database lookups also run on that thread.
     */
    fun updatePhotoVideoList(localFile: Boolean, mediaEntryIds: ArrayList<String>) {
        // store the id of selected photo and video so that we know how many photo and video is selected
        mPhotoIdList.clear()
        mVideoIdList.clear()
        if (localFile) {
            for (id in mediaEntryIds) {
                if (CommonResource.isVideo(id)) {
                    mVideoIdList.add(id)
                } else {
                    mPhotoIdList.add(id)
                }
            }
        } else {
            for (id in mediaEntryIds) {
                val mediaEntryEntity = QuMagieDatabase.getInstance(getApplication<Application>()).mediaDao().loadMedia(id)
                mediaEntryEntity?.let {
                    val mediaEntry = it.mediaEntry
                    if (mediaEntry.mediaType == "photo") {
                        mPhotoIdList.add(mediaEntry.id)
                    } else {
                        mVideoIdList.add(mediaEntry.id)
                    }
                }
            }
        }

        mPhotoVideoNum.value = PhotoVideoNum(mPhotoIdList.size, mVideoIdList.size)
    }

    /**
     * Uses the same "photo" rule as updatePhotoVideoListFromMediaEntry and also posts no counts.
     */
    fun updatePhotoVideoList(simpleMediaDataList: List<SimpleMediaData>) {
        // store the id of selected photo and video so that we know how many photo and video is selected
        mPhotoIdList.clear()
        mVideoIdList.clear()
        for (simpleMediaData in simpleMediaDataList) {
            if (simpleMediaData.mediaType == "photo") {
                mPhotoIdList.add(simpleMediaData.id)
            } else {
                mVideoIdList.add(simpleMediaData.id)
            }
        }
    }

    /**
     * The sets are filled only once this coroutine has finished on IO. A separately started add
     * can therefore still read the previous selection, which is why addToAlbum(files, ...) fills
     * and adds inside one coroutine.
     */
    fun updatePhotoVideoListFromFoldrData(folderDataList: List<FolderData>) {
        viewModelScope.launch {
            val mediaEntries = getMediaEntriesFromFiles(folderDataList)
            updatePhotoVideoListFromMediaEntry(mediaEntries)
        }
    }

    /**
     * Running both steps in one coroutine guarantees the sets hold these files before the upload
     * reads them.
     */
    fun addToAlbum(files: List<FolderData>, albumItem: MyAlbumItem, newAlbum: Boolean, inViewer: Boolean) {
        viewModelScope.launch {
            val mediaEntries = getMediaEntriesFromFiles(files)
            updatePhotoVideoListFromMediaEntry(mediaEntries)
            addToAlbum(albumItem, newAlbum, inViewer)
        }
    }

    /**
     * Photos are sent before videos, one after the other. A type whose set is empty is never sent,
     * and its result stays null, which updateUIAfterAddToAlbum reads as "nothing to report".
     */
    fun addToAlbum(albumItem: MyAlbumItem, newAlbum: Boolean, inViewer: Boolean) {
        viewModelScope.launch {
            var photosResult: Any? = null
            var videosResult: Any? = null
            mProgressBarVisibility.value = View.VISIBLE

            if (mPhotoIdList.isNotEmpty()) {
                photosResult = addMediasToAlbum(mPhotoIdList, albumItem.iPhotoAlbumId, "photo")
            }
            if (mVideoIdList.isNotEmpty()) {
                videosResult = addMediasToAlbum(mVideoIdList, albumItem.iPhotoAlbumId, "video")
            }
            // The total passed on is taken from the set sizes after both requests, whether or not
            // they succeeded.
            updateUIAfterAddToAlbum(photosResult, videosResult, albumItem, newAlbum, inViewer, mPhotoIdList.size + mVideoIdList.size)
        }

    }

    /**
     * The spinner is shown before the coroutine launches. It is hidden again in
     * updateUIAfterAddSharedPhotosToAlbum.
     */
    fun addSharedPhotosToAlbum(albumItem: MyAlbumItem) {
        mProgressBarVisibility.value = View.VISIBLE
        viewModelScope.launch {
            var photoResult: Any? = null
            var videoResult: Any? = null

            if (mPhotoIdList.isNotEmpty()) {
                photoResult = addMediasToAlbum(mPhotoIdList, albumItem.iPhotoAlbumId, "photo")
            }
            if (mVideoIdList.isNotEmpty()) {
                videoResult = addMediasToAlbum(mVideoIdList, albumItem.iPhotoAlbumId, "video")
            }
            updateUIAfterAddSharedPhotosToAlbum(albumItem, photoResult, mPhotoIdList.size, videoResult, mVideoIdList.size)
        }
    }

    fun createMyAlbum(albumName: String) {
        viewModelScope.launch {
            var albumId: String?
            var result: Any?
            var defaultPermission: DefaultPermission

            mProgressBarVisibility.value = View.VISIBLE

            // Each helper returns Any?, and a Throwable result means failure. Every failure branch
            // posts the error, hides the spinner and ends the coroutine.
            result = getUsersPermission()
            if (result is Throwable) {
                mSnackBarError.value = Event(result)
                mProgressBarVisibility.value = View.GONE
                return@launch
            } else {
                result = result as DefaultPermission
                defaultPermission = result
            }

            result = createMyAlbum(albumName, defaultPermission)
            if (result is Throwable) {
                mSnackBarError.value = Event(result)
                mProgressBarVisibility.value = View.GONE
                return@launch
            } else {
                val generic = result as Generic
                // Only status "0" counts as success, and the new album id is then taken from
                // output. Any other status produces the generic unknown-error message.
                albumId = if (generic.status == "0") {
                    generic.output
                } else {
                    mSnackBarError.value = Event(getApplication<Application>().getString(R.string.str_unknown_error))
                    mProgressBarVisibility.value = View.GONE
                    return@launch
                }
            }

            // Permission failures are posted as errors but do not stop the creation. The album
            // info is loaded even if every grant failed.
            grantPermission(albumId, defaultPermission.customPermission)

            result = getMyAlbumInfo(albumId)
            if (result is Throwable) {
                mSnackBarError.value = Event(result)
                mProgressBarVisibility.value = View.GONE
                return@launch
            } else {
                val myAlbumInfo = result as MyAlbumInfo
                if (myAlbumInfo.status != "0") {
                    mSnackBarError.value = Event(getApplication<Application>().getString(R.string.str_unknown_error))
                    mProgressBarVisibility.value = View.GONE
                    return@launch
                }
                mProgressBarVisibility.value = View.GONE
                // The created album is published before the refresh event, so observers see the
                // new item first.
                mMyAlbumCreated.value = Event(myAlbumInfo.info)
                mRefreshAlbums.value = Event(Unit)
            }
        }
    }

    /**
     * Builds the media entry list for the given folder items on the IO dispatcher.
     */
    private suspend fun getMediaEntriesFromFiles(files: List<FolderData>) : List<QCL_MediaEntry> =
        withContext(Dispatchers.IO, MyAlbumAddViewModelGetMediaEntriesFromFilesClosure2(files, this))

    /**
     * Works for any item type through two callbacks: getPrefix supplies each item's prefix, and
     * showDialog receives a list of items. The work runs on the Default dispatcher, and the result
     * is a nullable list.
     */
    suspend fun <T> filterFileHomePathGeneric(
        itemList: ArrayList<T>,
        albumOwner: String,
        getPrefix: (T) -> String?,
        showDialog: (ArrayList<T>) -> Unit
    ): ArrayList<T>? = withContext(
        Dispatchers.Default,
        MyAlbumAddViewModelFilterFileHomePathGenericClosure2(albumOwner, itemList, showDialog, getPrefix)
    )

    /**
     * Runs on IO. The callers treat a result of "0" as success and any other non-null value as an
     * error to show.
     */
    private suspend fun addMediasToAlbum(ids: HashSet<String>, albumId: String, type: String): Any? =
        withContext(Dispatchers.IO, MyAlbumAddViewModelAddMediasToAlbumClosure2(ids, albumId, type, this))

    private suspend fun getUsersPermission() : Any? =
        withContext(Dispatchers.IO, MyAlbumAddViewModelGetUsersPermissionClosure2())

    private suspend fun createMyAlbum(albumName: String, defaultPermission: DefaultPermission) : Any? =
        withContext(Dispatchers.IO, MyAlbumAddViewModelCreateMyAlbumClosure3(albumName, defaultPermission))

    private suspend fun getMyAlbumInfo(albumId: String?) : Any =
        withContext(Dispatchers.IO, MyAlbumAddViewModelGetMyAlbumInfoClosure2(albumId))

    /**
     * Utils.toUsers yields a map with up to four keys: userRead, userManage, groupRead and
     * groupManage. Each key that is present triggers exactly one grant call, user keys through
     * grantUserPermission and group keys through grantGroupPermission. Each failure posts its own
     * error event and does not stop the remaining grants.
     */
    private suspend fun grantPermission(albumId: String?, customPermission: CustomPermission) {
        val permission = Utils.toUsers(customPermission)
        if (permission.containsKey("userRead")) {
            val userRead = permission["userRead"] as List<Users>
            val result = grantUserPermission(albumId, userRead, "read")
            if (result is Throwable) {
                mSnackBarError.value = Event(result)
            }
        }

        if (permission.containsKey("userManage")) {
            val userManage = permission["userManage"] as List<Users>
            val result = grantUserPermission(albumId, userManage, "manage")
            if (result is Throwable) {
                mSnackBarError.value = Event(result)
            }
        }

        if (permission.containsKey("groupRead")) {
            val groupRead = permission["groupRead"] as List<Users>
            val result = grantGroupPermission(albumId, groupRead, "read")
            if (result is Throwable) {
                mSnackBarError.value = Event(result)
            }
        }

        if (permission.containsKey("groupManage")) {
            val groupManage = permission["groupManage"] as List<Users>
            val result = grantGroupPermission(albumId, groupManage, "manage")
            if (result is Throwable) {
                mSnackBarError.value = Event(result)
            }
        }
    }

    internal suspend fun grantUserPermission(albumId: String?, users: List<Users>, action: String) : Any? =
        withContext(Dispatchers.IO, MyAlbumAddViewModelGrantUserPermissionClosure2(action, albumId, users))

    internal suspend fun grantGroupPermission(albumId: String?, groups: List<Users>, action: String) : Any? =
        withContext(Dispatchers.IO, MyAlbumAddViewModelGrantGroupPermissionClosure2(action, albumId, groups))

    /**
     * This callback-based path sends only one type. If any photo is selected only photos are sent;
     * otherwise the video set is sent, even when it is empty.
     */
    fun addToMyAlbum(albumId: String) {
        if (mPhotoIdList.isNotEmpty()) {
            addPhotoToAlbum(albumId)
        } else {
            addVideoToAlbum(albumId)
        }
    }

    private fun addPhotoToAlbum(albumId: String) {
        // Ids are joined with commas, so a set holding a and b becomes "a,b" or "b,a", since a
        // HashSet keeps no order.
        val photos = mPhotoIdList.joinToString(",")
        addToAlbum(albumId, "photo", photos)
    }

    internal fun addVideoToAlbum(albumId: String) {
        val videos = mVideoIdList.joinToString(",")
        addToAlbum(albumId, "video", videos)
    }

    private fun addToAlbum(albumId: String, mediaType: String, idList: String) {
        val session = CommonResource.getSelectedSession()
        // Uses the currently selected session. The callback is given mediaType and albumId so it
        // can tell which request finished.
        GetAlbumAPI.addToMyAlbum(session, albumId, mediaType, idList, MyAlbumAddViewModelAddToAlbumClosure(mediaType, this, albumId))
    }

    /**
     * Each failed result is posted as an error, with the video error posted after the photo error.
     * The success path runs if either type succeeded or nothing was selected.
     */
    private fun updateUIAfterAddToAlbum(photosResult: Any?, videosResult: Any?, albumItem: MyAlbumItem, newAlbum: Boolean, inViewer: Boolean, itemSizeAddToAlbum: Int) {
        if (photosResult != null && photosResult != "0") {
            mSnackBarError.value = Event(photosResult)
        }
        if (videosResult != null && videosResult != "0") {
            mSnackBarError.value = Event(videosResult)
        }

        // For example, photos returning "0" and videos returning an error post the video error and
        // then still follow the success path. The count passed on is photos plus videos, including
        // the failed videos. With an empty selection both results are null and itemSizeAddToAlbum
        // is 0, so the success path runs with count 0.
        if (photosResult == "0" || videosResult == "0" || itemSizeAddToAlbum == 0) {
            if (newAlbum) {
                // The mini player is closed before navigating, and only when the add started from
                // the viewer.
                if (inViewer) {
                    closeMiniPlayer()
                }
                navigateToAlbum(albumItem)
                mAddedToNewAlbumSnackbar.value = Event(albumItem.cAlbumTitle)
            } else {
                mAddedToExistAlbumSnackbar.value = Event(AddAlbumItem(albumItem, itemSizeAddToAlbum))
            }

            mRefreshAlbums.value = Event(Unit)
        }

        mProgressBarVisibility.value = View.GONE
    }

    /**
     * Unlike updateUIAfterAddToAlbum, this counts only the types that succeeded.
     */
    private fun updateUIAfterAddSharedPhotosToAlbum(albumItem: MyAlbumItem, photoResult: Any?, photoCount: Int, videoResult: Any?, videoCount: Int) {
        if (photoResult != null && photoResult != "0") {
            mSnackBarError.value = Event(photoResult)
        }
        if (videoResult != null && videoResult != "0") {
            mSnackBarError.value = Event(videoResult)
        }

        // For example, photoResult "0" with photoCount 3 and a failed videoResult with videoCount
        // 2 gives addedCount 3, plus an error event for the videos. If both types fail, or nothing
        // was selected, no completion event is posted.
        if (photoResult == "0" || videoResult == "0") {
            var addedCount = 0
            if (photoResult == "0") {
                addedCount += photoCount
            }

            if (videoResult == "0") {
                addedCount += videoCount
            }

            mAddSharedMediasComplete.value = Event(AddAlbumItem(albumItem, addedCount))
            mRefreshAlbums.value = Event(Unit)
        }

        mProgressBarVisibility.value = View.GONE
    }

    /**
     * On success it first clears any shown error with a null event. It then reports whether at
     * least one album exists.
     */
    fun getMyAlbumsCount() {
        mProgressBarVisibility.value = View.VISIBLE
        GetAlbumAPI.getMyAlbumWithoutSmartCount(CommonResource.getSelectedSession(), object:
            ApiCallback<MyAlbumList> {
            override fun onSuccess(result: MyAlbumList) {
                mSnackBarError.value = Event(null)
                mProgressBarVisibility.value = View.GONE
                // A dataCount of 0 yields false, and any other value yields true.
                mLoadMyAlbums.value = Event(result.dataCount != 0)
            }

            override fun onError(error: ApiErrorException) {
                mProgressBarVisibility.value = View.GONE
                mSnackBarError.value = Event(error)
            }

        })
    }

    fun navigateToAlbum(albumItem: MyAlbumItem) {
        mNavigateToAlbum.value = Event(albumItem)
    }

    fun closeMiniPlayer() {
        mCloseMiniPlayer.value = Event(Unit)
    }

    /**
     * The page size and the initial load size are both Constants.ALBUMAPI_MAX_COUNT, so the first
     * load is not larger than later pages. The factory builds a new MyAlbumsPagingSource each time
     * paging needs a fresh source. The flow is passed through
     * MyAlbumAddViewModelGetMyAlbumsPagingInlinedMapClosure before it is returned.
     */
    fun getMyAlbumsPaging(): Flow<PagingData<MyAlbumItem>> {
        val pager = Pager(
            config = PagingConfig(
                pageSize = Constants.ALBUMAPI_MAX_COUNT, enablePlaceholders = false, initialLoadSize = Constants.ALBUMAPI_MAX_COUNT
            ),
            pagingSourceFactory = { MyAlbumsPagingSource() }
        ).flow
        return MyAlbumAddViewModelGetMyAlbumsPagingInlinedMapClosure(pager)
    }

    /**
     * Holds the number of photos and the number of videos in the current selection.
     */
    data class PhotoVideoNum(val photoNum: Int, val videoNum: Int)

    /**
     * Holds the target album and how many items were added to it. The count defaults to 0.
     */
    data class AddAlbumItem(val albumItem: MyAlbumItem, val addToAlbumCount: Int = 0)
}
