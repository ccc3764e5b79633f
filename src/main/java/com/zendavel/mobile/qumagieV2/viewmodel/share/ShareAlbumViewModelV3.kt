/*
 * Backs the shared-album screen: a Pager reads shared albums from the local Room DAO for the
 * selected server, while a remote mediator, handed this view model, fills that table. Album counts
 * are fetched from the server on the IO dispatcher by blocking on a RequestFuture, then published
 * through a SharedFlow, and failures surface as snackbar events. Sort taps are saved through
 * SortUtil and announced through mUpdateSortingUI. Deletes and renames change only the local
 * table, and the paged list picks them up when Room invalidates the paging source.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.share

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.Pager
import androidx.paging.cachedIn

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.model.albums.ShareAlbumItem
import com.zendavel.mobile.qumagie.network.model.albums.ShareAlbumList
import com.zendavel.mobile.qumagieV2.api.GetAlbumAPIV3
import com.zendavel.mobile.qumagieV2.data.share.ShareAlbumRemoteMediator
import com.zendavel.mobile.qumagieV2.repository.share.ShareAlbumDao
import com.zendavel.mobile.qumagieV2.util.SortUtil
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@OptIn(ExperimentalPagingApi::class)
class ShareAlbumViewModelV3(application: Application) : AndroidViewModel(application) {
    /**
     * Uses the app-wide context instead of the Application argument, so it is held for the life of
     * the process.
     */
    private val mContext: Context = QuMagieApp.instance.applicationContext
    val shareAlbumDao: ShareAlbumDao = QuMagieDatabase.getInstance(mContext).shareAlbumDao()

    val mUpdateSortingUI = MutableLiveData<com.zendavel.mobile.qumagie.model.Event<Unit>>()

    private var mProgressBar = MutableLiveData<com.zendavel.mobile.qumagie.model.Event<Int>>()
    val progressBar: LiveData<com.zendavel.mobile.qumagie.model.Event<Int>> = mProgressBar

    private var mSnackBar = MutableLiveData<com.zendavel.mobile.qumagie.model.Event<Any>>()
    val snackBar: LiveData<com.zendavel.mobile.qumagie.model.Event<Any>> = mSnackBar

    /**
     * With no replay and no buffer, a count emitted while no collector is active is dropped, so
     * the UI must be collecting before getShareAlbumCount runs.
     */
    private val _shareAlbumCountFlow = MutableSharedFlow<ShareAlbumList>()
    val shareAlbumCountFlow: SharedFlow<ShareAlbumList> = _shareAlbumCountFlow

    val mShareAlbumPagingFlow: Flow<PagingData<ShareAlbumItem>>

    init {
        val config = PagingConfig(pageSize = Constants.ALBUMAPI_MAX_COUNT)
        val dbInstance = QuMagieDatabase.getInstance(mContext)
        val pagingMediator = ShareAlbumRemoteMediator(dbInstance, this)

        // The factory reads the selected session each time it builds a source, so after an
        // invalidation the list shows the current server's rows; cachedIn keeps loaded pages
        // across new collectors until viewModelScope ends.
        mShareAlbumPagingFlow = Pager(config = config,
            pagingSourceFactory = { shareAlbumDao.pagingSource(CommonResource.getSelectedSession().server.uniqueID)},
            remoteMediator = pagingMediator).flow.cachedIn(viewModelScope)
    }

    fun getShareAlbum(page: String, count: String): Flow<ShareAlbumList> {
        return flow {
            val requestShareAlbumCount =  RequestFuture.newFuture<ShareAlbumList>()
            val session = CommonResource.getSelectedSession()

            // The page is 1-based and becomes an item offset; if ALBUMAPI_MAX_COUNT were 50, page
            // "3" would give offset "100". A non-numeric page throws NumberFormatException, which
            // reaches the collector.
            GetAlbumAPIV3.getShareAlbumWithSorting(mContext, session, ((page.toInt() - 1) * Constants.ALBUMAPI_MAX_COUNT).toString(), count, requestShareAlbumCount)
            // get() blocks until the request's callback completes; flowOn(Dispatchers.IO) keeps
            // that wait off the main thread.
            emit(requestShareAlbumCount.get())
        }.flowOn(Dispatchers.IO)
    }

    fun getShareAlbumCount() {
        // Runs only when the login flag is 1 and a server ID is stored; otherwise nothing is
        // emitted and no error is shown.
        if (SystemConfig.isLogined(mContext) == 1 && SystemConfig.getServerID(mContext).isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val requestShareAlbumCount =  RequestFuture.newFuture<ShareAlbumList>()
                    GetAlbumAPIV3.getShareAlbumCount(requestShareAlbumCount)
                    _shareAlbumCountFlow.emit(requestShareAlbumCount.get())
                } catch (e: Exception) {
                    DebugLog.log(e)
                    // postValue is needed here because this runs on an IO thread.
                    mSnackBar.postValue(com.zendavel.mobile.qumagie.model.Event(e))
                }
            }
        }
    }

    /**
     * Update the sorting rule.
     * @param position the position of the sorting rule in the list
     */
    fun updateSortingRule(position: Int) {
        val sortOptionCheckedIndex = SortUtil.getShareAlbumSortOptionCheckedIndex(mContext)
        val sortOrderCheckedIndex = SortUtil.getShareAlbumSortOrderCheckedIndex(mContext)
        // Tapping the already-selected option flips the order: a stored index of 0 becomes 1, and
        // 1 becomes 0.
        if (position == sortOptionCheckedIndex) {
            SortUtil.setShareAlbumSortOrderCheckedIndex(mContext,
                sortOrderCheckedIndex.xor(1)  // If the position is the same, toggle the sort order.
            )
        }
        else {  // If the position is different, update the sort option.
            SortUtil.setShareAlbumSortOptionCheckedIndex(mContext, position)
        }
        SortUtil.setShareAlbumFilterCheckedIndex(mContext, 0)  // reset filter index
        // Setting value directly means this method must be called on the main thread.
        mUpdateSortingUI.value = com.zendavel.mobile.qumagie.model.Event(Unit)  // update UI
    }

    /**
     * Delete the share album.
     * @param albumID the album ID to be deleted.
     */
    fun deleteShareAlbum(albumID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            shareAlbumDao.deleteAlbum(albumID)
        }
    }

    /**
     * Update the share album title.
     * @param albumID the album ID to be updated.
     */
    fun updateShareAlbumTitle(albumID: String, newAlbumTitle: String) {
        viewModelScope.launch(Dispatchers.IO) {
            shareAlbumDao.updateAlbumTitle(albumID, newAlbumTitle)
        }
    }
}
