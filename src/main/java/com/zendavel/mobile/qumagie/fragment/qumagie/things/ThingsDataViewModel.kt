/*
 * Backs the things album screen with a paged flow of ThingsItem built from ThingsPagingSource. It
 * also offers one-off flows for the album count and for a single page of items. Both network calls
 * pass a RequestFuture to GetAlbumAPI for the selected session and block on get() on the IO
 * dispatcher. Errors while loading a page are reported through the mErrorPage and mSnackBar
 * LiveData, which the paging source can reach because it is given this view model.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.things

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsCount
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsItem
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ThingsDataViewModel : ViewModel() {

    val mSnackBar = MutableLiveData<Event<Any>>()
    val mErrorPage = MutableLiveData<Boolean>()
    val mActionSubtitle = MutableLiveData<String>()
    val mNoAlbumLayout = MutableLiveData<Boolean>()


    /**
     * Both the first load and each later page request ALBUMAPI_MAX_COUNT items, without
     * placeholders. cachedIn keeps loaded pages in viewModelScope, so new collectors reuse them
     * instead of reloading.
     */
    val mThingsAlbumPagingFlow: Flow<PagingData<ThingsItem>> = Pager(
        PagingConfig(
            pageSize = Constants.ALBUMAPI_MAX_COUNT,
            enablePlaceholders = false,
            initialLoadSize = Constants.ALBUMAPI_MAX_COUNT

        ),
        pagingSourceFactory = { ThingsPagingSource(this@ThingsDataViewModel) }

    ).flow.cachedIn(viewModelScope)

    suspend fun getThingsAlbumsCount(): Flow<ThingsCount> {
        return flow {
            val future: RequestFuture<ThingsCount> = RequestFuture.newFuture()
            GetAlbumAPI.getThingsAlbumCount(CommonResource.getSelectedSession(), future)
            // This blocks until the request finishes, and nothing here catches a failure, so it
            // reaches the collector.
            val response = future.get()
            emit(response)
        }.flowOn(Dispatchers.IO)
    }

     suspend fun getThingsAlbum(page: String, count: String): Flow<List<ThingsItem>> {
        return flow {
            val future: RequestFuture<ThingsList> = RequestFuture.newFuture()
            GetAlbumAPI.getThingsAlbum(
                CommonResource.getSelectedSession(),
                page,
                count,
                future
            )
            val thingsList = mutableListOf<ThingsItem>()
            try {
                val thingsItem = future.get().dataList
                thingsItem.forEach { thingsData ->
                    thingsList.add(thingsData.thingsItem)
                }
            } catch (e: Exception) {
                // postValue is used because this code runs on the IO dispatcher rather than the
                // main thread.
                mErrorPage.postValue(true)
                mSnackBar.postValue(Event(e.message))
            }
            // On failure the empty list is still emitted, so collectors get an empty page instead
            // of an exception.
            emit(thingsList)

        }.flowOn(Dispatchers.IO)
    }
}
