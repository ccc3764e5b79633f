/*
 * Backs a people album screen: it pages people albums from the local database for the selected
 * server, with a remote mediator filling that table, fetches counts from the server, removes faces
 * and tracks a selection. Server calls hand a RequestFuture to an API method and then block on
 * get(), so each runs on a background dispatcher. Results reach the UI only through LiveData
 * fields written with postValue, wrapped in Event where a value should be handled once. removeFace
 * first asks for the face index progress and deletes only when the index is not updating.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album.peoplealbum

import android.app.Application
import android.content.Context
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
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
import com.zendavel.mobile.qumagie.network.model.albums.AlbumIndexProgress
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleCount
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleList
import com.zendavel.mobile.qumagieV2.data.album.peoplealbum.PeopleAlbumRemoteMediator
import com.zendavel.mobile.qumagieV2.repository.album.peoplealbum.PeopleAlbumDao
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuMagiePeopleViewModelV3(application: Application) : AndroidViewModel(application) {
    /**
     * The context comes from QuMagieApp.context; the Application parameter is only passed on to
     * the superclass.
     */
    private val mContext: Context = QuMagieApp.context

    /**
     * The same DAO serves as the pagingSourceFactory of peoplePagingFlow, so each new paging
     * source reads the rows for the session's server uniqueID at that moment.
     */
    val peopleAlbumDao = QuMagieDatabase.getInstance(mContext).peopleAlbumDao()

    /**
     * [selectedList] for selected data
     */
    var selectedList = MutableLiveData<List<PeopleItem>>(mutableListOf())

    /**
     * [mLoading] for manage loading behavior
     */
    var mLoading = MutableLiveData<Int>()

    /**
     * [mSnackbar] For msg notice
     */
    var mSnackbar = MutableLiveData<Event<Any>>()

    /**
     * [mRefreshPage] For page reload notice
     */
    var mRefreshPage = MutableLiveData<Boolean>()

    /**
     * LiveData for [getPeopleAlbumCount] output.
     */
    var mGetPeopleAlbumCountSuccess = MutableLiveData<Event<PeopleCount>>()
    /**
     * Receives the Throwable caught by runCatching in getPeopleAlbumCount, whether from the
     * request or from get().
     */
    var mGetPeopleAlbumCountFail = MutableLiveData<Event<Throwable>>()


    /**
     * [peoplePagingFlow] for Paging 3
     */
    @OptIn(ExperimentalPagingApi::class)
    val peoplePagingFlow = Pager(
        config = PagingConfig(Constants.ALBUMAPI_MAX_COUNT,Constants.ALBUMAPI_MAX_COUNT),
        remoteMediator = PeopleAlbumRemoteMediator(QuMagieDatabase.getInstance(mContext), this),
        pagingSourceFactory = {
            val uniqueID = CommonResource.getSelectedSession().server.uniqueID
            return@Pager peopleAlbumDao.pagingSource(uniqueID)
        }
    )
        .flow
        .cachedIn(viewModelScope)


    /**
     * [getPeopleAlbums] For input people album params and get people album list data
     */
    fun getPeopleAlbums(page: Int, count: String): Flow<PeopleList> =
        flow(QuMagiePeopleViewModelV3GetPeopleAlbumsClosure(page, count)).flowOn(Dispatchers.IO)

    /**
     * [getPeopleAlbumCount] For get people album count
     */
    fun getPeopleAlbumCount() {
        // Runs on IO because stringResponseFuture.get() blocks the thread until the API completes
        // the future.
        viewModelScope.launch(Dispatchers.IO) {
            val result = kotlin.runCatching {
                val stringResponseFuture: RequestFuture<PeopleCount> = RequestFuture.newFuture()
                GetAlbumAPI.getPeopleAlbumCount(CommonResource.getSelectedSession(), stringResponseFuture)
                stringResponseFuture.get()
            }
            result.onSuccess {
                mGetPeopleAlbumCountSuccess.postValue(Event(it))
            }
            result.onFailure {
                mGetPeopleAlbumCountFail.postValue(Event(it))
            }
        }
    }

    /**
     * [removeFace] For remove selected named and unnamed data
     */
    fun removeFace(faces: List<PeopleItem>?) {
        // A null list does nothing at all: no spinner, no snackbar and no refresh.
        if (faces != null) {
            viewModelScope.launch(Dispatchers.Default) {
                // Shared by every iteration; it becomes true once any single removal answers
                // status "0" and never goes back to false.
                var isFaceRemoved = false
                mLoading.postValue(View.VISIBLE)
                //check index progress
                val isIndexNow = checkPeopleIndexProgress()
                // While the face index is updating or busy, nothing is deleted; the user is told
                // to try later and the spinner is hidden.
                if (isIndexNow) {
                    mSnackbar.postValue(Event(R.string.str_index_is_updating_try_later))
                    mLoading.postValue(View.GONE)
                } else {
                    val faceRemove = kotlin.runCatching {
                        faces.forEach {
                            //remove name face
                            if (!it.albumTitle.isNullOrEmpty()) {
                                val faceResponseFuture: RequestFuture<Generic?>? = RequestFuture.newFuture()
                                // Named faces are removed by their photoAlbumId within the
                                // selected session.
                                GetAlbumAPI.removeNamedFace(CommonResource.getSelectedSession(), it.photoAlbumId, faceResponseFuture)
                                // A null response throws here. That aborts the remaining faces and
                                // ends in onFailure, where removals already done still trigger a
                                // refresh.
                                faceResponseFuture!!.get()!!.let { status ->
                                    if (status.status == "0") {
                                        isFaceRemoved = true
                                    }
                                }
                            } else {
                                //remove unname face
                                val faceResponseFuture: RequestFuture<Generic>? = RequestFuture.newFuture()
                                // Unnamed faces are ignored by their faceCover through
                                // GetPhotoAPI, with no session argument.
                                GetPhotoAPI.ignoreFace(it.faceCover, faceResponseFuture!!)
                                faceResponseFuture.get()!!.let { status ->
                                    if (status.status == "0") {
                                        isFaceRemoved = true
                                    }
                                }
                            }
                        }
                    }
                    // If every face answered a status other than "0", only the spinner is hidden,
                    // with no refresh or message.
                    faceRemove.onSuccess {
                        //update ui
                        if (isFaceRemoved) {
                            mRefreshPage.postValue(true)
                            mSnackbar.postValue(Event(R.string.str_data_changed_and_reload))
                        }
                        mLoading.postValue(View.GONE)
                    }
                    // On failure the spinner is hidden. If some faces were already removed, the
                    // page is refreshed and a snackbar is shown.
                    faceRemove.onFailure {
                        if (isFaceRemoved) {
                            mRefreshPage.postValue(true)
                            mSnackbar.postValue(Event(R.string.str_data_changed_and_reload))
                        }
                        mLoading.postValue(View.GONE)
                        // The exception is only logged; the user gets no error snackbar.
                        DebugLog.log(it)
                    }
                }
            }
        }
    }

    /**
     * [updateSelectData] For update People item selected or not
     * @param peopleItem: Update album item
     * @return: Is select
     */
    fun updateSelectData(peopleItem: PeopleItem): Boolean {
        // For example, tapping item A twice: the first call adds A and returns true, the second
        // finds A, removes it and returns false.
        var isSelect = false
        // Requires a non-null value, which holds from the initial empty list. The extension casts
        // also depend on the stored list being mutable, so posting a read-only list here would
        // break them.
        selectedList.value!!.apply {
            if (contains(peopleItem)) {
                selectedList.remove(peopleItem)
            } else {
                selectedList.add(peopleItem)
                isSelect = true
            }
        }
        return isSelect
    }

    /**
     * [clearSelectData] For clear people select data
     */
    fun clearSelectData() {
        selectedList.clear()
    }


    fun <T> MutableLiveData<List<T>>.remove(item: T) {
        // A null or empty list is left alone and observers are not notified.
        if (!this.value.isNullOrEmpty()) {
            (this.value as MutableList<T>).remove(item)
            // Assigning the same list back is what notifies observers of the in-place change.
            // setValue must run on the main thread, so the select and clear methods must be called
            // from it.
            this.value = this.value
        }
    }

    fun <T> MutableLiveData<List<T>>.add(item: T) {
        // Only null is rejected, so the first item can be added to the empty initial list.
        if (this.value != null) {
            (this.value as MutableList<T>).add(item)
            this.value = this.value
        }
    }

    fun <T> MutableLiveData<List<T>>.clear() {
        // Skips an already empty list, which avoids a needless notification.
        if (!this.value.isNullOrEmpty()) {
            (this.value as MutableList<T>).clear()
            this.value = this.value
        }
    }

    private suspend fun checkPeopleIndexProgress(): Boolean {
        // get() blocks, so the wait happens on Default and removeFace suspends until the status is
        // known.
        return withContext(Dispatchers.Default) {
            val indexProgressFuture: RequestFuture<AlbumIndexProgress?>? = RequestFuture.newFuture()
            GetAlbumAPI.getIndexProgress(CommonResource.getSelectedSession(), indexProgressFuture)
            return@withContext try {
                // Only the face index status counts: "update_index" or "busy" gives true and any
                // other status gives false.
                when (indexProgressFuture!!.get()!!.result.face.status) {
                    "update_index", "busy" -> true
                    else -> false
                }
            } catch (e: Exception) {
                // Any exception, including a null future or response, counts as not indexing, so
                // removeFace goes ahead with the removal.
                false
            }
        }
    }
}
