/*
 * Backs the "my album" screen, mostly by wrapping local storage and network calls. A Pager reads
 * album rows from the DAO for the selected server's uniqueID, while MyAlbumRemoteMediator gets
 * this ViewModel and the database to fill them. The paged stream is cached in viewModelScope so it
 * survives recollection. Network calls wait on a RequestFuture on the IO dispatcher and hand
 * results back as a Flow or as Event-wrapped LiveData. Sort choices are stored through SortUtil,
 * and mUpdateSortingUI signals the UI to refresh.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album.myalbum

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
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumList
import com.zendavel.mobile.qumagieV2.api.GetAlbumAPIV3
import com.zendavel.mobile.qumagieV2.data.album.myalbum.MyAlbumRemoteMediator
import com.zendavel.mobile.qumagieV2.repository.album.myalbum.MyAlbumDao
import com.zendavel.mobile.qumagieV2.util.SortUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class MyAlbumViewModelV3(application: Application) : AndroidViewModel(application) {

    private val mContext : Context = QuMagieApp.context

    val myAlbumDao: MyAlbumDao = QuMagieDatabase.getInstance(mContext).myAlbumDao()

    // Read from my_album_item through paging for read only
    @OptIn(ExperimentalPagingApi::class)
    val mMyAlbumPagingFlowRemoteMediator: Flow<PagingData<MyAlbumItem>> = Pager(
        config = PagingConfig(pageSize = Constants.ALBUMAPI_MAX_COUNT),
        remoteMediator = MyAlbumRemoteMediator(
            QuMagieDatabase.getInstance(mContext),
            this@MyAlbumViewModelV3
        ),
        pagingSourceFactory = {
            myAlbumDao.pagingSource(CommonResource.getSelectedSession().server.uniqueID)
        }
    ).flow.cachedIn(viewModelScope)


    var mErrorCode = "0"
    /**
     * Posted from a background coroutine in getMyalbumCount, so observers get the value on the
     * main thread.
     */
    var mGetMyalbumCountSuccess: MutableLiveData<Event<MyAlbumList>> = MutableLiveData()
    var mGetMyalbumCountFail: MutableLiveData<Event<Throwable>> = MutableLiveData()
    /**
     * Starts at 0, so only versions above 0 can ever be consumed.
     */
    private var lastSeenListChangedVersion = 0L

    // Returns true only for a version newer than the last one seen
    fun consumeListChangedVersion(version: Long): Boolean {
        // With last seen 3, version 3 or 2 returns false and changes nothing, while 5 returns true
        // and becomes the new mark.
        if (version <= lastSeenListChangedVersion) return false
        lastSeenListChangedVersion = version
        return true
    }

    /**
     * Cold flow: each collection sends a new request and emits exactly one list.
     */
    fun getMyAlbumWithSorting(page: String, count: String): Flow<MyAlbumList> = flow {
        val future: RequestFuture<MyAlbumList> = RequestFuture.newFuture()

        // Page "1" becomes offset 0 and page "3" becomes twice ALBUMAPI_MAX_COUNT; a non-numeric
        // page throws NumberFormatException when the flow is collected.
        val session = CommonResource.getSelectedSession()
        // Convert the 1-based page number to an item offset
        GetAlbumAPIV3.getMyAlbumWithSorting(mContext, session, ((page.toInt() -1)* Constants.ALBUMAPI_MAX_COUNT).toString(), count, future)
        // Blocks the IO thread until the request's callback completes the future.
        val response = future.get()
        emit(response)
    }.flowOn(Dispatchers.IO)

    fun updateSortingRule(position: Int) {
        // Modify sorting rule
        val oldSortOption = SortUtil.getAlbumSortOptionCheckedIndex(mContext)
        val oldSortOrder = SortUtil.getAlbumSortOrderCheckedIndex(mContext)
        // Choosing the current option again flips the order index (0 to 1, 1 to 0); choosing
        // another option keeps the current order.
        if(position == oldSortOption) {
            SortUtil.setAlbumSortOrderCheckedIndex(mContext, oldSortOrder xor 1)
        } else {
            SortUtil.setAlbumSortOptionCheckedIndex(mContext, position)
        }
        //clear filter
        SortUtil.setAlbumFilterCheckedIndex(mContext, 0)

        // Uses setValue, so this method must run on the main thread.
        mUpdateSortingUI.value = Event(Unit)
    }

    // deletemyalbum
    fun deleteMyAlbum(albumID: String) {

        // Only the local row is removed; no server call is made here.
        viewModelScope.launch(Dispatchers.IO) {
            myAlbumDao.deleteAlbum(albumID)
        }
    }

    fun getMyalbumCount() {
        viewModelScope.launch(Dispatchers.IO) {
            // Any Throwable from the request or future.get is caught and sent to
            // mGetMyalbumCountFail instead of crashing the coroutine.
            runCatching {
                val future: RequestFuture<MyAlbumList> = RequestFuture.newFuture()
                val session = CommonResource.getSelectedSession()
                GetAlbumAPI.getMyAlbumCount(session, future)
                future.get()
            }
                .onSuccess {
                    mGetMyalbumCountSuccess.postValue(Event(it))
                }
                .onFailure {
                    mGetMyalbumCountFail.postValue(Event(it))
                }
        }
    }

    /**
     * Declared last but initialized during construction, before any method can run.
     */
    val mUpdateSortingUI: MutableLiveData<Event<Unit>> = MutableLiveData()


}
