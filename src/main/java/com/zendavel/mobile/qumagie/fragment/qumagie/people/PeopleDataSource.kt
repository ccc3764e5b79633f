/*
 * Pages the people albums of the selected session into a paged list, moving forward by item
 * offset. loadInitial first asks for the total count, then either fetches the first chunk through
 * getPeopleList or hands back an empty result. loadAfter then continues from the offset key it
 * receives. totalCount is shared state: the count call sets it, and the later loads read it to
 * report the list size and decide when paging ends. Each successful page is also posted to
 * postList, so observers see the raw response.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.volley.VolleyError
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleCount
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleList
import com.lanmetro.common.library.datastruct.QCL_Session

class PeopleDataSource : PageKeyedDataSource<Int, PeopleDataList>() {

    companion object {
        // Index from which pages are loaded.
        const val FIRST_PAGE = 0
    }

    /**
     * Receives each fetched PeopleList, or null when the count is zero or the count request fails;
     * postValue lets callbacks set it from any thread.
     */
    val postList = MutableLiveData<PeopleList>()

    /**
     * Stays -1 until the count request succeeds, and the list requests rely on it being set by
     * then.
     */
    var totalCount = -1

    override fun loadInitial(
            params: LoadInitialParams<Int>,
            callback: LoadInitialCallback<Int, PeopleDataList>
    ) {
        GetAlbumAPI.getPeopleAlbumCount(CommonResource.getSelectedSession(), object : ApiCallback<PeopleCount> {
            override fun onSuccess(result: PeopleCount) {
                totalCount = result.dataCount

                // A zero count skips the list request and returns an empty page with no keys, so
                // no further loads follow.
                if (totalCount != 0) {
                    // The first request starts at offset FIRST_PAGE and asks for at most
                    // ALBUMAPI_MAX_COUNT items.
                    getPeopleList(
                            FIRST_PAGE.toString(),
                            if (totalCount > Constants.ALBUMAPI_MAX_COUNT) { Constants.ALBUMAPI_MAX_COUNT } else {totalCount}.toString(),
                            callback
                    )
                } else {
                    callback.onResult(ArrayList(), null, null)
                    postList.postValue(null)
                }
            }

            // A failed count gives the same empty result as a zero count, so the list shows empty
            // instead of waiting.
            override fun onError(errorSession: QCL_Session, error: VolleyError) {
                callback.onResult(ArrayList(), null, null)
                postList.postValue(null)
            }
        })
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, PeopleDataList>) {
        GetAlbumAPI.getPeopleAlbum(CommonResource.getSelectedSession(), params.key.toString(), Constants.ALBUMAPI_MAX_COUNT.toString(), object : ApiCallback<PeopleList> {
            override fun onSuccess(result: PeopleList) {
                // The next key is the next offset, or null once it reaches totalCount, which ends
                // paging.
                val nextkey = if (totalCount > params.key + Constants.ALBUMAPI_MAX_COUNT) { params.key + Constants.ALBUMAPI_MAX_COUNT } else { null }
                // With a max count of 100 and totalCount 250, key 100 yields next key 200, and key
                // 200 yields null because 250 is not above 300.
                callback.onResult(result.dataList, nextkey)
                postList.postValue(result)
            }

            override fun onError(errorSession: QCL_Session, error: VolleyError) {
                // An empty page with no next key stops paging; postList is left unchanged here.
                callback.onResult(ArrayList(), null)
            }
        })
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, PeopleDataList>) {
        // Pages are only loaded forward.
    }

    /**
     * Reports the first page at position 0 of totalCount items with no previous key, so totalCount
     * must already hold the count result.
     */
    fun getPeopleList(page: String, count: String, callback: LoadInitialCallback<Int, PeopleDataList>) {
        GetAlbumAPI.getPeopleAlbum(CommonResource.getSelectedSession(), page, count, object : ApiCallback<PeopleList> {
            override fun onSuccess(result: PeopleList) {
                callback.onResult(result.dataList!!, 0, totalCount, null, FIRST_PAGE + Constants.ALBUMAPI_MAX_COUNT)
                postList.postValue(result)
            }

            override fun onError(errorSession: QCL_Session, error: VolleyError) {
                callback.onResult(ArrayList(), null, null)
            }
        })
    }
}
