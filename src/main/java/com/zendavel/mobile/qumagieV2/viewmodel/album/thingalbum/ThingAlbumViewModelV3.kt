/*
 * Supplies the things-album screen with a paged list of items and an item count that comes from a
 * local cache first and the server second. The Pager pairs a remote mediator, which is handed this
 * view model, with a Room paging source keyed by the selected session's server uniqueID.
 * getObjectCountFromDB reads the cached count once, signals the UI, then getObjectCountFromAPI
 * refreshes the count from the server, stores it in the cache and signals again.
 * getThingAlbumCount is a separate path that reports the raw server result through a success or
 * failure event.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album.thingalbum

import android.app.Application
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
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsCount
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsItem
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsList
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.data.album.thingalbum.ThingAlbumRemoteMediator
import com.zendavel.mobile.qumagieV2.repository.album.thingalbum.ThingAlbumDao
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

@Suppress("PrivatePropertyName")
class ThingAlbumViewModelV3(application: Application) : AndroidViewModel(application) {

    private val mContext = QuMagieApp.instance.applicationContext

    val mSnackBar = MutableLiveData<Event<Any>>()
    val mErrorPage = MutableLiveData<Boolean>()

    /**
     * -1 means no count has been loaded yet; getObjectCountFromDB reads the cache only while it
     * holds this value.
     */
    var objectCount = -1
    var mAlreadyGetObjectCount = false
    val mShowFullPageProgress = MutableLiveData<Event<Boolean>>()
    val mInitUIByThingAlbumCount = MutableLiveData<Event<Any>>()
    var mGetThingAlbumCountSuccess = MutableLiveData<Event<ThingsCount>>()
    var mGetThingAlbumCountFail = MutableLiveData<Event<Throwable>>()

    val thingAlbumDao: ThingAlbumDao = QuMagieDatabase.getInstance(mContext).thingAlbumDao()
    /**
     * cachedIn(viewModelScope) keeps loaded pages across collectors for the view model's lifetime;
     * the factory reads the selected session each time a new paging source is created, so the uid
     * follows the current server.
     */
    @OptIn(ExperimentalPagingApi::class)
    val mThingAlbumPagingFlow: Flow<PagingData<ThingsItem>> = Pager(
        config = PagingConfig(pageSize = Constants.ALBUMAPI_MAX_COUNT),
        remoteMediator = ThingAlbumRemoteMediator(
            database = QuMagieDatabase.getInstance(mContext),
            thingAlbumViewModelV3 = this),
        pagingSourceFactory = {
            val session = CommonResource.getSelectedSession()
            val uid = session.server.uniqueID

            thingAlbumDao.pagingSource(uid)
        }
    ).flow.cachedIn(viewModelScope)

    suspend fun getThingsAlbum(page: String, count: String): Flow<ThingsList> = flow {
        // future.get() blocks until the request finishes, which is why the flow runs on
        // Dispatchers.IO; with page "3" the offset sent is 3 × ALBUMAPI_MAX_COUNT, and a
        // non-numeric page throws NumberFormatException from toInt().
        val future = RequestFuture.newFuture<ThingsList>()
        // The page index is converted to an item offset
        GetAlbumAPI.getThingsAlbum(
            CommonResource.getSelectedSession(),
            (page.toInt() * Constants.ALBUMAPI_MAX_COUNT).toString(),
            count,
            future
        )
        emit(future.get())
    }.flowOn(Dispatchers.IO)

    fun getThingAlbumCount(){
        viewModelScope.launch(Dispatchers.IO){
            // Any exception from the request or from get() is captured here and delivered through
            // mGetThingAlbumCountFail instead of cancelling the coroutine.
            val result = runCatching {
                val future = RequestFuture.newFuture<ThingsCount>()
                GetAlbumAPI.getThingsAlbumCount(
                    CommonResource.getSelectedSession(),
                    future
                )
                future.get()
            }

            // postValue is used because this runs on an IO thread, not the main thread.
            result.onSuccess { value ->
                mGetThingAlbumCountSuccess.postValue(Event(value))
            }.onFailure { exception ->
                mGetThingAlbumCountFail.postValue(Event(exception))
            }
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    private fun getThingAlbumCountFromAPI() : Int {
        try {
            val future: RequestFuture<ThingsCount> = RequestFuture.newFuture<ThingsCount>()
            GetAlbumAPI.getThingsAlbumCount(CommonResource.getSelectedSession(), future)
            val thingsCount: ThingsCount? = future.get()

            val session = CommonResource.getSelectedSession()
            val uid = session.server.uniqueID

            // A null response or null dataCount becomes 0, and that same value is both cached and
            // returned.
            insertThingAlbumCount(uid, thingsCount?.dataCount?.toInt()?:0)

            return thingsCount?.dataCount?.toInt()?:0
        } catch (e: Exception) {
            DebugLog.log(e)
            throw e
        }
    }

    fun getObjectCountFromDB() {
        viewModelScope.launch(Dispatchers.IO) {
            if (objectCount == -1) {
                val session = CommonResource.getSelectedSession()
                val uid = session.server.uniqueID

                objectCount = getThingAlbumCountFromDB(uid)
            }

            // Posted before any network call so the UI can initialise from the cached count
            // straight away.
            mInitUIByThingAlbumCount.postValue(Event(""))

            // Runs as its own coroutine, so the server refresh follows the cached-count signal.
            getObjectCountFromAPI()
        }
    }

    private fun getObjectCountFromAPI(){
        viewModelScope.launch(Dispatchers.IO) {
            // Only when the login check returns nonzero and a network is available are the
            // progress indicator hidden and the UI signalled a second time.
            if (SystemConfig.isLogined(mContext) != 0 && Utils.isNetworkAvailable(mContext)) {
                try {
                    // On failure objectCount keeps whatever value it had, such as the cached
                    // count.
                    objectCount = getThingAlbumCountFromAPI()
                } catch (e: Exception) {
                    DebugLog.log(e)
                }

                mShowFullPageProgress.postValue(Event(false))
                mInitUIByThingAlbumCount.postValue(Event(""))
            }
        }
    }

    /**
     * Stores the count in the cache under the server uid so a later getThingAlbumCountFromDB can
     * return it.
     */
    fun insertThingAlbumCount(uid: String, count: Int){
        QuMagieCacheUtil.insertThingAlbumCount(uid, count)
    }

    fun getThingAlbumCountFromDB(uid: String): Int =
        QuMagieCacheUtil.getThingAlbumCountFromDB(uid)
}
