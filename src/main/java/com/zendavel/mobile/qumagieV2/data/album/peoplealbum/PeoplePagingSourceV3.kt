/*
 * Loads people albums for the paging library, starting at page 1. Each load runs the view model's
 * flow to completion and builds a page from the last list it emitted. The page number goes to the
 * view model as an Int and the load size as a string.
 */
package com.zendavel.mobile.qumagieV2.data.album.peoplealbum

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList
import com.zendavel.mobile.qumagieV2.viewmodel.album.peoplealbum.QuMagiePeopleViewModelV3

class PeoplePagingSourceV3(
    val peopleViewModelV3: QuMagiePeopleViewModelV3
) : PagingSource<Int, PeopleDataList>() {

    companion object {
        const val FIRST_PAGE = 1
    }

    override fun getRefreshKey(state: PagingState<Int, PeopleDataList>): Int? {
        TODO("Not yet implemented")
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PeopleDataList> {
        val currentPage: Int = params.key ?: FIRST_PAGE
        var albumItem: List<PeopleDataList> = ArrayList<PeopleDataList>()

        return try {
            peopleViewModelV3.getPeopleAlbums(
                (currentPage),
                params.loadSize.toString()
            )
                .collect {
                    albumItem = it.dataList
                }
            // With key 3 and a non-empty result the page gets prevKey 2 and nextKey 4; page 1 has
            // no previous key and an empty list has no next key.
            LoadResult.Page(
                data = albumItem,
                prevKey = if (currentPage == FIRST_PAGE) null else currentPage - 1,
                nextKey = if (albumItem.isNotEmpty()) currentPage + 1
                else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
