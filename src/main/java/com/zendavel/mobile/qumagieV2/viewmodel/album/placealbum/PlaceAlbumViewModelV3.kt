/*
 * Backs the place album screen with a paged list of place items read from the local database for
 * the selected server, refilled through a remote mediator. It also serves one-off requests for a
 * page of place albums and for the place album count. The paging flow is cached in the view model
 * scope so that all collectors share one stream. Count results arrive through two Event-wrapped
 * LiveData fields, one for success and one for failure.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album.placealbum

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.place.PlaceAlbumList
import com.zendavel.mobile.qumagie.network.model.albums.place.PlaceItem
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsCount
import com.zendavel.mobile.qumagieV2.data.album.placealbum.PlaceAlbumRemoteMediator
import com.zendavel.mobile.qumagieV2.repository.album.placealbum.PlaceAlbumDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class PlaceAlbumViewModelV3(application: Application): AndroidViewModel(application) {
    var mapViewMode: Boolean = false
    var mErrorCode: String = "0"
    private val mContext: Context = QuMagieApp.context
    val placeAlbumDao: PlaceAlbumDao = QuMagieDatabase.getInstance(mContext).placeAlbumDao()
    /**
     * Paging calls the source factory for each new source, so the session is read again every
     * time. The mediator receives this view model itself.
     */
    @OptIn(ExperimentalPagingApi::class)
    val mPlaceAlbumPagingFlow : Flow<PagingData<PlaceItem>> = Pager(
        PagingConfig(pageSize = Constants.ALBUMAPI_MAX_COUNT),
        remoteMediator = PlaceAlbumRemoteMediator(QuMagieDatabase.getInstance(mContext), this),
        pagingSourceFactory = {
            placeAlbumDao.pagingSource(CommonResource.getSelectedSession().server.uniqueID)
        }
    ).flow.cachedIn(viewModelScope)
    var canSwipeOriginal = true
    var mGetPlaceAlbumCountSuccess: MutableLiveData<Event<ThingsCount>> = MutableLiveData()
    var mGetPlaceAlbumCountFail: MutableLiveData<Event<Throwable>> = MutableLiveData()

    /**
     * The flow is cold, so nothing is requested until it is collected. flowOn then moves the
     * request onto Dispatchers.IO.
     */
    suspend fun getPlaceAlbum(page: String, count: String): Flow<PlaceAlbumList> {
        return flow {
            val future = RequestFuture.newFuture<PlaceAlbumList>()
            // A non-numeric page makes toInt throw when the flow is collected. For example, page
            // "3" gives a start of 3 * ALBUMAPI_MAX_COUNT.
            val start = (page.toInt() * Constants.ALBUMAPI_MAX_COUNT).toString()
            GetAlbumAPI.getLocationsAlbum(
                CommonResource.getSelectedSession(),
                start, count, future
            )
            emit(future.get()) }.flowOn(Dispatchers.IO)
    }

    /**
     * The request is launched in viewModelScope on IO, so it ends with the view model. Results use
     * postValue because they are set off the main thread.
     */
    fun getPlaceAlbumCount() {
        viewModelScope.launch(Dispatchers.IO) {
            // Any exception from the API call or get() becomes a failed Result instead of escaping
            // the coroutine.
            kotlin.runCatching {
                RequestFuture.newFuture<ThingsCount>().let {
                    GetAlbumAPI.getLocationsAlbumCount(
                        CommonResource.getSelectedSession(), it
                    )
                    it.get()
                }
            }.run {
                // Each call posts to exactly one of the two fields: the count on success or the
                // exception on failure.
                if (isSuccess) {
                    this.getOrThrow().let {
                        mGetPlaceAlbumCountSuccess.postValue(Event(it))
                    }
                }
                exceptionOrNull()?.let {
                    mGetPlaceAlbumCountFail.postValue(Event(it))
                }
            }
        }
    }
}
