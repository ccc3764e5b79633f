/*
 * Loads album pages for the paging library by asking the view model for sorted albums and turning
 * the result into a page with neighbour keys. Each load runs the view model's flow to completion
 * and keeps only the last list it emitted.
 */
package com.zendavel.mobile.qumagieV2.data.album.myalbum

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumDataList
import com.zendavel.mobile.qumagieV2.viewmodel.album.myalbum.MyAlbumViewModelV3

class MyAlbumPagingSourceV3(
    val myAlbumViewModelV3: MyAlbumViewModelV3
) : PagingSource<Int, MyAlbumDataList>() {

    companion object {
        const val FIRST_PAGE = 1
    }

    override fun getRefreshKey(state: PagingState<Int, MyAlbumDataList>): Int? {
        TODO("Not yet implemented")
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MyAlbumDataList> {
        // A null key, as on the first load, means page 0; the page number and load size reach the
        // view model as strings.
        val currentPage: Int = params.key ?: 0
        var albumItem: List<MyAlbumDataList> = ArrayList<MyAlbumDataList>()

        return try {
            myAlbumViewModelV3.getMyAlbumWithSorting(
                (currentPage).toString(),
                params.loadSize.toString()
            )
                .collect {
                    albumItem = it.dataList
                }
            // An empty list ends paging; otherwise the next key is one higher, so page 0 gets
            // prevKey null and nextKey 1.
            LoadResult.Page(
                data = albumItem,
                prevKey = if (currentPage == 0) null else currentPage - 1,
                nextKey = if (albumItem.isNotEmpty()) currentPage + 1
                else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
