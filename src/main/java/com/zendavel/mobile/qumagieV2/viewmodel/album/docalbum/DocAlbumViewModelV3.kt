/*
 * Supplies a paged document album list and a document count to the UI. Paging reads the local
 * document table for the selected server, with a DocAlbumRemoteMediator given the database and
 * this view model. getDocAlbum exposes the album request as a Flow. getDocAlbumCount runs the
 * count request in the view model scope and reports the outcome through two Event-wrapped LiveData
 * fields.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album.docalbum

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
import com.zendavel.mobile.qumagie.network.model.albums.doc.DocItem
import com.zendavel.mobile.qumagie.network.model.albums.doc.DocList
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsCount
import com.zendavel.mobile.qumagieV2.data.album.docalbum.DocAlbumRemoteMediator
import com.zendavel.mobile.qumagieV2.repository.album.docalbum.DocAlbumDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class DocAlbumViewModelV3(application: Application) : AndroidViewModel(application) {
    private val mContext: Context = QuMagieApp.context

    val mSnackBar = MutableLiveData<Event<Any>>()
    val mErrorPage = MutableLiveData<Boolean>()

    val docAlbumDao: DocAlbumDao = QuMagieDatabase.getInstance(mContext).docAlbumDao()

    var mGetDocAlbumCountSuccess : MutableLiveData<Event<ThingsCount>> = MutableLiveData()
    var mGetDocAlbumCountFail : MutableLiveData<Event<Throwable>> = MutableLiveData()

    /**
     * The session is looked up each time a new paging source is created, so only rows for the
     * currently selected server's uniqueID are shown; cachedIn keeps loaded pages for the view
     * model's lifetime.
     */
    @OptIn(ExperimentalPagingApi::class)
    val mDocAlbumPagingFlow: Flow<PagingData<DocItem>> = Pager(config = PagingConfig(pageSize = Constants.ALBUMAPI_MAX_COUNT),
        remoteMediator = DocAlbumRemoteMediator(QuMagieDatabase.getInstance(mContext), this),
        pagingSourceFactory = { docAlbumDao.pagingSource(CommonResource.getSelectedSession().server.uniqueID) }
    ).flow.cachedIn(viewModelScope)

    /**
     * page must be a decimal string, since toInt throws otherwise; page "2" becomes offset 2 ×
     * ALBUMAPI_MAX_COUNT, and count passes through unchanged.
     */
    fun getDocAlbum(page : String, count : String): Flow<DocList> {
        return flow {
            val future : RequestFuture<DocList> = RequestFuture.newFuture()
            // The API expects an item offset, so the page index is scaled by the page size
            GetAlbumAPI.getDocAlbum("${page.toInt() * Constants.ALBUMAPI_MAX_COUNT}", count, future)
            // get() waits for the response, so flowOn moves this wait onto the IO dispatcher.
            emit(future.get())
        }.flowOn(Dispatchers.IO)
    }

    fun getDocAlbumCount() {
        this.viewModelScope.launch(Dispatchers.IO) {
            // runCatching turns any exception from the request into a failed Result, so exactly
            // one of the two LiveData fields is posted.
            val result = kotlin.runCatching {
                val getDocCountFuture: RequestFuture<ThingsCount> = RequestFuture.newFuture()
                GetAlbumAPI.getDocAlbumCount(getDocCountFuture)
                getDocCountFuture.get()
            }

            result.onSuccess {
                // postValue is needed because this runs on an IO thread.
                mGetDocAlbumCountSuccess.postValue(Event(it))
            }

            result.exceptionOrNull()?.let {
                mGetDocAlbumCountFail.postValue(Event(it))
            }
        }
    }
}
