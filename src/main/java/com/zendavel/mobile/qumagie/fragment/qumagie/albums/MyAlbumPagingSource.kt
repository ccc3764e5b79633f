/*
 * Supplies pages of album lists to Paging by asking the view model for a sorted range of albums
 * and collecting what it emits.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumDataList

class MyAlbumPagingSource(val myAlbumViewModel: MyAlbumViewModel) :
    PagingSource<Int, MyAlbumDataList>() {

    override fun getRefreshKey(state: PagingState<Int, MyAlbumDataList>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MyAlbumDataList> {
        val page = params.key ?: FIRST_PAGE
        return try {
            var albumItem: List<MyAlbumDataList> = mutableListOf()
            // The offset is loadSize times page, so page 2 with a loadSize of 20 asks for 20 items
            // from 40; if several results arrive, the last non-null dataList is kept.
            myAlbumViewModel.getMyAlbumWithSorting((params.loadSize * page).toString(), params.loadSize.toString()).collect {
                if (it.dataList != null) {
                    albumItem = it.dataList
                }
            }
            val prevKey = if (page == FIRST_PAGE) null else page - 1
            // An empty page ends paging, and prevKey is null only on page 0.
            val nextKey = if (albumItem.isEmpty()) null else page + 1
            LoadResult.Page(
                data = albumItem,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            // Any exception from the request is returned as a load error.
            LoadResult.Error(e)
        }
    }

    companion object {
        const val FIRST_PAGE = 0
    }
}
