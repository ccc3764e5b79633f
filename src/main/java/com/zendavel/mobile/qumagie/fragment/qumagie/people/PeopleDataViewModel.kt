/*
 * Holds the state and actions behind a screen of people albums, which group photos by face. It
 * offers a paged stream of albums, a multi-selection list, and operations that rename, migrate or
 * remove faces. Each action runs in viewModelScope on a background dispatcher, blocks on a
 * RequestFuture for the server reply, and reports back only through LiveData: mLoading carries
 * VISIBLE or GONE, mSnackbar carries Event-wrapped messages, and mRefreshPage and mHideProcessUI
 * ask the view to reload. After some successful edits, getFaceInfoAndUpdate refetches face data
 * for mPhotoID, so mPhotoID and mMediaType should be set before renameFace or migrateFace.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people

import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleCount
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList
import com.zendavel.mobile.qumagie.network.model.photos.detail.GetFaceInfo
import com.lanmetro.common.library.datastruct.QCL_Faces
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PeopleDataViewModel : ViewModel() {

    /**
     * Starts as an ArrayList because the add, remove and clear helpers below cast value to
     * MutableList and change it in place.
     */
    var selectedList: MutableLiveData<List<PeopleDataList>> = MutableLiveData(arrayListOf())

    /**
     * Holds android.view.View visibility constants, VISIBLE while a request runs and GONE once it
     * ends.
     */
    var mLoading: MutableLiveData<Int> = MutableLiveData()
    /**
     * Typed Event<Any> because it carries string resource ids, resolved strings and Throwables.
     */
    var mSnackbar: MutableLiveData<Event<Any>> = MutableLiveData()
    var mRefreshPage: MutableLiveData<Boolean> = MutableLiveData()
    var mRenameFaceDone: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * File id sent as the "f" parameter when face data is refetched, and the database key that the
     * refetched faces are written under.
     */
    var mPhotoID = ""
    var mHideProcessUI: MutableLiveData<Event<Boolean>> = MutableLiveData()
    /**
     * Only the value "video" selects the video face-info endpoint; any other value uses the photo
     * endpoint.
     */
    var mMediaType = "photo"

    /**
     * Both the page size and the first load size are Constants.ALBUMAPI_MAX_COUNT, with no
     * placeholders. cachedIn keeps loaded pages for the life of viewModelScope, so a new collector
     * after a configuration change reuses them instead of reloading.
     */
    val mPeopleAlbumPagingFlow: Flow<PagingData<PeopleDataList>> =
        Pager(PagingConfig(pageSize = Constants.ALBUMAPI_MAX_COUNT,
            enablePlaceholders = false,
            initialLoadSize = Constants.ALBUMAPI_MAX_COUNT)) {
            PeoplePagingSource(this@PeopleDataViewModel)
        }.flow.cachedIn(viewModelScope) as Flow<PagingData<PeopleDataList>>

    /**
     * Cold flow: nothing is requested until it is collected. The GetAlbumAPI call then runs on
     * Dispatchers.IO and emits its single result.
     */
    suspend fun getPeopleAlbumCount() = flow {
        val waitResInfo: RequestFuture<PeopleCount> = RequestFuture.newFuture()
        val res = GetAlbumAPI.getPeopleAlbumCount(waitResInfo)
        emit(res)
    }.flowOn(Dispatchers.IO)

    /**
     * The page size is fixed at ALBUMAPI_MAX_COUNT and the sort at SORT_PEOPLE_BY_COUNTS. Only
     * page and count vary, and count is passed through unchanged.
     */
    fun getPeopleAlbums(
        page: Int,
        count: String,
    ) = flow {
        val waitResInfo: RequestFuture<ArrayList<PeopleDataList>> = RequestFuture.newFuture()
        val res = GetAlbumAPI.fetchPeopleAlbum(page,
            Constants.ALBUMAPI_MAX_COUNT,
            Constants.SORT_PEOPLE_BY_COUNTS,
            count,
            waitResInfo)
        emit(res)
    }.flowOn(Dispatchers.IO)

    /**
     * Toggles membership using PeopleDataList equality and returns true when the item was added
     * and false when it was removed. Tapping the same item twice gives true, then false. A null
     * argument or a null list value throws through the !! operators. The helpers use setValue, so
     * call this on the main thread.
     */
    fun updateSelectData(peopleDataList: PeopleDataList?): Boolean {

        return if (selectedList.value!!.contains(peopleDataList!!)) {
            selectedList.remove(peopleDataList)
            false
        } else {
            selectedList.add(peopleDataList)
            true
        }
    }

    /**
     * A policy of "new" calls setFace with the policy; any other policy calls renameFace. Status
     * "25" reports that the index is updating, "0" reports success, and anything else reports an
     * unknown error. onSuccess runs whenever no exception is thrown, so the page refresh and the
     * hide-UI event are posted even after an error status.
     */
    fun renameFace(
        policy: String,
        face: String,
        name: String,
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            mLoading.postValue(VISIBLE)
            runCatching {
                if (policy == "new") {
                    val waitResInfo: RequestFuture<Generic> = RequestFuture.newFuture()
                    GetPhotoAPI.setFace(
                        CommonResource.getSelectedSession(),
                        policy,
                        face,
                        name,
                        waitResInfo
                    )
                    // get() blocks this Default thread until the API callback completes the
                    // future. An exception thrown here lands in onFailure.
                    val res = waitResInfo.get()
                    when (res.status) {
                        "25" -> {
                            mSnackbar.postValue(Event(R.string.str_index_is_updating_try_later))
                        }
                        "0" -> {
                            mSnackbar.postValue(Event(R.string.renameSuccessful))
                        }
                        else -> {
                            mSnackbar.postValue(Event(R.string.str_unknown_error))
                        }
                    }
                } else {
                    val waitResInfo: RequestFuture<Generic> = RequestFuture.newFuture()
                    GetAlbumAPI.renameFace(CommonResource.getSelectedSession(),
                        face,
                        name,
                        waitResInfo)
                    val res = waitResInfo.get()
                    when (res.status) {
                        "25" -> {
                            mSnackbar.postValue(Event(R.string.str_index_is_updating_try_later))
                        }
                        "0" -> {
                            mSnackbar.postValue(Event(R.string.renameSuccessful))
                            // Only this branch refreshes the local face data after a rename.
                            getFaceInfoAndUpdate()
                        }
                        else -> {
                            mSnackbar.postValue(Event(R.string.str_unknown_error))
                        }
                    }
                }
            }.onSuccess {
                mLoading.postValue(GONE)
                mRefreshPage.postValue(true)
                mHideProcessUI.postValue(Event(true))
            }.onFailure {
                mLoading.postValue(GONE)
                // Posts the Throwable itself rather than a resource id.
                mSnackbar.postValue(Event(it))
                mHideProcessUI.postValue(Event(true))
            }
        }
    }

    /**
     * An empty targetGroup chooses the new-person path with name. Because the optional parameters
     * come before fileID, callers that skip them must name fileID.
     */
    fun migrateFace(faceID: String,
                    targetGroup: String = "",
                    fileID: String,
                    name: String = ""){
        viewModelScope.launch(Dispatchers.Default) {
            mLoading.postValue(VISIBLE)
            runCatching {
                val waitResInfo: RequestFuture<Generic> = RequestFuture.newFuture()
                // An existing target group moves the face there, otherwise a new person is created
                if (targetGroup.isNotEmpty()){
                    GetPhotoAPI.migrateFaceToExist(CommonResource.getSelectedSession(),
                            faceID,
                            targetGroup,
                            fileID,
                            waitResInfo)
                }else{
                    GetPhotoAPI.migrateFaceToNew(CommonResource.getSelectedSession(),
                            faceID,
                            name,
                            fileID,
                            waitResInfo)
                }
                val res = waitResInfo.get()
                // The Generic reply becomes the Result value that the first onSuccess reads.
                return@runCatching res
            }.onSuccess {res->
                val res = res as Generic
                // Unlike renameFace, the messages posted here are strings resolved through the
                // application context, not resource ids.
                handleResponseStatus(res.status)
            }.onSuccess {
                mLoading.postValue(GONE)
                mRefreshPage.postValue(true)
                mHideProcessUI.postValue(Event(true))
            }.onFailure {
                mLoading.postValue(GONE)
                mSnackbar.postValue(Event(it))
                mHideProcessUI.postValue(Event(true))
                // Failure posts two snackbar events in order: first the Throwable, then a generic
                // error id.
                mSnackbar.postValue(Event(R.string.str_unknown_error))
                DebugLog.log(it.message)
            }
        }
    }

    private fun handleResponseStatus(status: String) {
        when (status) {
            "25" -> {
                mSnackbar.postValue(Event(QuMagieApp.context
                    .getString(R.string.str_index_is_updating_try_later)))
            }
            "0" -> {
                mSnackbar.postValue(Event(QuMagieApp.context
                    .getString(R.string.renameSuccessful)))
                getFaceInfoAndUpdate()
            }
            else -> {
                mSnackbar.postValue(Event(QuMagieApp.context
                    .getString(R.string.str_unknown_error)))
            }
        }
    }

    //update people after rename
    private fun getFaceInfoAndUpdate() {
        // Runs on IO and picks the endpoint by mMediaType. On success it writes the returned faces
        // into the local database under mPhotoID, then signals mRenameFaceDone. Any failure,
        // including the database write, logs and posts a generic error.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val params: HashMap<String, String> = HashMap()
                val waitResInfo: RequestFuture<GetFaceInfo> = RequestFuture.newFuture()
                params["f"] = mPhotoID
                if (mMediaType == "video") {
                    GetPhotoAPI.getVideoFaceInfo(params, waitResInfo)
                } else {
                    GetPhotoAPI.getFaceInfo(params, waitResInfo)
                }
                val res = waitResInfo.get()
                return@runCatching res
            }.onSuccess {
                val db = QuMagieDatabase.getBackgroundThreadInstance(QuMagieApp.instance).mediaDao()
                db.updateFaceData(mPhotoID, it.faces as ArrayList<QCL_Faces>)
                mRenameFaceDone.postValue(true)
            }.onFailure {
                DebugLog.log(it)
                mSnackbar.postValue(Event(R.string.str_unknown_error))
            }
        }
    }


    /**
     * A null list does nothing, and an empty list skips the loop and simply refreshes. If the
     * people index is still in progress, no request is sent. Otherwise each item is handled in
     * turn: items without an album title are ignored by faceCover, and titled ones are removed by
     * photoAlbumId. The first failure stops the loop, and earlier removals stay done.
     */
    fun removeFace(faces: List<PeopleDataList>?) {
        faces?.let { list ->
            viewModelScope.launch(Dispatchers.Default) {
                mLoading.postValue(VISIBLE)
                if (checkPeopleIndexProgress()) {
                    mSnackbar.postValue(Event(R.string.str_index_is_updating_try_later))
                    mLoading.postValue(GONE)
                } else {
                    runCatching {
                        for (item in list) {
                            if (item.peopleItem.albumTitle.isNullOrEmpty()){
                                val waitResInfo: RequestFuture<Generic> = RequestFuture.newFuture()
                                GetPhotoAPI.ignoreFace(item.peopleItem.faceCover, waitResInfo)
                                // Waiting on each reply keeps the requests sequential, so a
                                // failure stops the items after it from being sent.
                                waitResInfo.get()
                            }else{
                                val waitResInfo: RequestFuture<Generic> = RequestFuture.newFuture()
                                GetAlbumAPI.removeNamedFace(CommonResource.getSelectedSession(), item.peopleItem.photoAlbumId, waitResInfo)
                                waitResInfo.get()
                            }
                        }
                    }.onSuccess {
                        mRefreshPage.postValue(true)
                        mLoading.postValue(GONE)
                    }.onFailure {
                        // A failure hides the loading indicator, logs, reports an error and
                        // refreshes the page to show faces already removed.
                        mLoading.postValue(GONE)
                        DebugLog.log(it)
                        mSnackbar.postValue(Event(R.string.str_unknown_error))
                        mRefreshPage.postValue(true)
                    }
                }
            }
        }
    }

    private suspend fun checkPeopleIndexProgress(): Boolean {
        // A result of true means the index is still busy, which removeFace treats as a reason to
        // refuse the removal.
        return withContext(Dispatchers.Default) {
            CommonResource.getInstance().checkPeopleIndexProgressCheck()
        }
    }

    fun clearSelectData() {
        selectedList.clear()
    }


    // The list is changed in place and set again so observers are notified
    fun <T> MutableLiveData<List<T>>.remove(item: T) {
        // An empty or null list has nothing to remove, so no change is made and no notification is
        // sent.
        if (!value.isNullOrEmpty()) {
            (value as MutableList<T>).remove(item)
            // Assigning value calls setValue, which LiveData only allows on the main thread.
            value = value
        }
    }

    fun <T> MutableLiveData<List<T>>.add(item: T) {
        // Unlike remove and clear, only a null value blocks adding, since an empty list can still
        // grow.
        if (value != null) {
            (value as MutableList<T>).add(item)
            value = value
        }
    }

    fun <T> MutableLiveData<List<T>>.clear() {
        // Skips an already empty list so observers get no redundant notification.
        if (!value.isNullOrEmpty()) {
            (value as MutableList<T>).clear()
            value = value
        }
    }
}
