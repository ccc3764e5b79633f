/*
 * Loads the selected session's albums for the Paging library, keyed by a 1-based page number; load
 * sends each page number and load size to getMyAlbumWithoutSmart and wraps the reply, or any
 * exception, for the pager.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumDataList
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumList
import java.util.concurrent.ExecutionException

class MyAlbumsPagingSource : PagingSource<Int, MyAlbumDataList>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MyAlbumDataList> {
        val position = params.key ?: 1
        return try {
            val response = getMyAlbums(position.toString(), params.loadSize.toString())
            // Page 1 gets no previous key and an empty page ends paging: page 3 with items yields
            // keys 2 and 4.
            LoadResult.Page(
                data = response,
                prevKey = if (position == 1) null else position - 1,
                nextKey = if (response.isNotEmpty()) position + 1 else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    private fun getMyAlbums(page: String, count: String): ArrayList<MyAlbumDataList> {
        val callback = RequestFuture.newFuture<MyAlbumList>()
        GetAlbumAPI.getMyAlbumWithoutSmart(CommonResource.getSelectedSession(), page, count, callback)
        return callback.get().dataList
    }

    /**
     * With no refresh key, a refresh loads with a null key and so restarts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, MyAlbumDataList>): Int? {
        return null
    }
}
