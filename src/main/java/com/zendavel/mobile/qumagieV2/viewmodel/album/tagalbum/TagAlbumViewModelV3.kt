/*
 * Backs the tag album screen with a paged list of tag items and a tag-count request. The paging
 * flow reads from the Room tag album table for the selected server, and a remote mediator fills
 * that table. `getTagAlbum` fetches a single page from the network as a flow. `getTagAlbumCount`
 * reports its result or failure through one-shot `Event` LiveData.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album.tagalbum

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
import com.zendavel.mobile.qumagie.network.model.albums.tag.TagItem
import com.zendavel.mobile.qumagie.network.model.albums.tag.TagList
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsCount
import com.zendavel.mobile.qumagieV2.data.album.tagalbum.TagAlbumRemoteMediator
import com.zendavel.mobile.qumagieV2.repository.album.tagalbum.TagAlbumDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TagAlbumViewModelV3(application: Application) : AndroidViewModel(application) {

    private val mContext: Context = QuMagieApp.instance.applicationContext

    val mSnackBar = MutableLiveData<Event<Any>>()
    val mErrorPage = MutableLiveData<Boolean>()

    /**
     * Comes from the same database instance the pager and mediator use, so the paging source reads
     * the rows the mediator writes.
     */
    val tagAlbumDao: TagAlbumDao = QuMagieDatabase.getInstance(mContext).tagAlbumDao()

    var mGetTagAlbumCountSuccess = MutableLiveData<Event<ThingsCount>>()

    var mGetTagAlbumCountFail = MutableLiveData<Event<Throwable>>()

    @OptIn(ExperimentalPagingApi::class)
    val mTagAlbumPagingFlow: Flow<PagingData<TagItem>> = run {
        val config = PagingConfig(
            pageSize = Constants.ALBUMAPI_MAX_COUNT
        )
        val db = QuMagieDatabase.getInstance(mContext)
        // The mediator is handed this view model as well as the database.
        val mediator = TagAlbumRemoteMediator(db, this)
        Pager(
            config = config,
            remoteMediator = mediator,
        ){
            // Read every time the pager builds a new paging source, so an invalidation after the
            // session changes queries the newly selected server's rows.
            val uniqueID = CommonResource.getSelectedSession().server.uniqueID
            tagAlbumDao.pagingSource(uniqueID)
        }.flow.cachedIn(viewModelScope)
    }

    /**
     * A page of "2" becomes an offset of 2 × ALBUMAPI_MAX_COUNT, and "0" becomes "0". A
     * non-numeric page throws NumberFormatException inside the flow.
     */
    suspend fun getTagAlbum(page: String, count: String): Flow<TagList> = flow {
        val future = RequestFuture.newFuture<TagList>()

        // The page index is turned into an item offset for the request
        GetAlbumAPI.getTagsAlbum(
            CommonResource.getSelectedSession(),
            (page.toInt() * Constants.ALBUMAPI_MAX_COUNT).toString(),
            count,
            future)
        // The call blocks until the response arrives, so flowOn keeps it on the IO dispatcher. Any
        // request failure reaches the collector as an exception.
        emit(future.get())
    }.flowOn(Dispatchers.IO)

    fun getTagAlbumCount(){
        viewModelScope.launch(Dispatchers.IO) {
            // Also catches failures thrown by the blocking get. postValue is used because this
            // runs off the main thread.
            runCatching {
                val future = RequestFuture.newFuture<ThingsCount>()

                GetAlbumAPI.getTagsAlbumCount(CommonResource.getSelectedSession(), future)

                future.get()
            }
                .onSuccess {
                    mGetTagAlbumCountSuccess.postValue(Event(it))
                }
                .onFailure {
                    mGetTagAlbumCountFail.postValue(Event(it))
                }
        }
    }
}
