/*
 * Loads event albums page by page for a PageKeyedDataSource and reports each loaded page through
 * postList. getAlbumsCount must run first. It stores the server's total in totalCount and then
 * requests the first page, sized to the total capped at Constants.ALBUMAPI_MAX_COUNT.
 * getEventsAlbums and getAfterEventsAlbums both read totalCount, for the list size and to decide
 * whether another page follows. Both the failed and the empty first load post null to postList.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.events

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.volley.VolleyError
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.events.EventsCount
import com.zendavel.mobile.qumagie.network.model.albums.events.EventsData
import com.zendavel.mobile.qumagie.network.model.albums.events.EventsItem
import com.lanmetro.common.library.datastruct.QCL_Session

class QuMagieEventsPresenter : QuMagieEventsContract.Presenter {
    /**
     * -1 until the count request succeeds.
     */
    var totalCount = -1
    /**
     * Updated with postValue, so network callbacks may set it from any thread.
     */
    val postList = MutableLiveData<EventsItem>()
    override fun getAlbumsCount(callback: PageKeyedDataSource.LoadInitialCallback<Int, EventsData>) {
        GetAlbumAPI.getEventsCount(CommonResource.getSelectedSession(), object :
            ApiCallback<EventsCount> {
            override fun onError(
                errorSession: QCL_Session?,
                error: VolleyError?
            ) {
                // An empty result with both keys null ends paging, so nothing else is requested.
                callback.onResult(ArrayList(), null, null)
                postList.postValue(null)
            }

            override fun onSuccess(result: EventsCount?) {
                // The !! throws if a successful response carries no body.
                totalCount = result!!.dataCount

                if (totalCount != 0) {
                    // With a cap of 100, for example, a total of 250 requests "100" items and a
                    // total of 40 requests "40".
                    getEventsAlbums(
                        1.toString(),
                        (if (totalCount > Constants.ALBUMAPI_MAX_COUNT) Constants.ALBUMAPI_MAX_COUNT else totalCount).toString(),
                        callback
                    )
                } else {
                    callback.onResult(ArrayList(), null, null)
                    postList.postValue(null)
                }
            }
        })
    }

    override fun getEventsAlbums(
        page: String,
        count: String,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, EventsData>
    ) {

        GetAlbumAPI.getEventsAlbum(
            CommonResource.getSelectedSession(), page, count,
            object : ApiCallback<EventsItem> {
                override fun onError(
                    errorSession: QCL_Session?,
                    error: VolleyError?
                ) {
                    // A failed first page also ends paging, and postList is cleared as with a
                    // failed count.
                    callback.onResult(ArrayList(), null, null)
                    postList.postValue(null)
                }

                override fun onSuccess(result: EventsItem?) {
                    // totalCount sets the full list size from position 0, and the next key is 2
                    // because page 1 has just been loaded.
                    callback.onResult(result!!.dataList!!, 0, totalCount, null, 2)
                    postList.postValue(result)
                }
            })
    }

    override fun getAfterEventsAlbums(
        page: String,
        count: String,
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, EventsData>
    ) {

        GetAlbumAPI.getEventsAlbum(
            CommonResource.getSelectedSession(), page, count,
            object : ApiCallback<EventsItem> {
                override fun onError(
                    errorSession: QCL_Session?,
                    error: VolleyError?
                ) {
                    // An empty list with no next key stops further pages, and postList is left
                    // unchanged.
                    callback.onResult(ArrayList(), null)
                }

                override fun onSuccess(result: EventsItem?) {
                    var nextKey: Int? = null
                    // With a cap of 100 and a total of 250, key 2 gives 250 > 200, so the next key
                    // is 3. Key 3 gives 250 > 300, which is false, so the key stays null and
                    // paging stops.
                    if (totalCount > params.key * Constants.ALBUMAPI_MAX_COUNT) {
                        nextKey = params.key + 1
                    }
                    callback.onResult(result!!.dataList!!, nextKey)
                    // Each later page also reaches the fragment's postList observer, which updates
                    // the subtitle and visibility again.
                    postList.postValue(result)

                }
            })
    }
}
