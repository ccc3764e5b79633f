/*
 * Supplies people album pages to the Paging library. Each load asks the view model for one page
 * and collects that flow through LoadAlbumsCollector into a Ref. The last list emitted becomes the
 * page. Keys are page indexes counted from FIRST_PAGE.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList

import kotlin.jvm.internal.Ref

class PeoplePagingSource(private val viewModel: PeopleDataViewModel) :
    PagingSource<Int, PeopleDataList>() {
    companion object {
        const val FIRST_PAGE = 0
    }

    val postList = MutableLiveData<PeopleDataList>()
    var totalCount = -1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PeopleDataList> {
        // A null key means the initial load, which starts at page 0.
        val position = params.key ?: FIRST_PAGE

        return try {
            val albumsData = Ref.ObjectRef<List<PeopleDataList>>()
            // Preset to an empty list, so a flow that emits nothing still yields an empty page.
            albumsData.element = arrayListOf()

            viewModel.getPeopleAlbums(
                position,
                params.loadSize.toString()
            )
                .collect(LoadAlbumsCollector(albumsData))

            val allData = albumsData.element

            LoadResult.Page(
                data = allData,
                prevKey = if (position == FIRST_PAGE) null else position - 1,
                nextKey = if (allData.isNotEmpty()) position + 1 else null
            )
        } catch (e: Exception) {
            // Any failure in the request or in collecting the flow becomes a LoadResult.Error.
            return LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, PeopleDataList>): Int? {
        // Returning null makes a refresh reload from FIRST_PAGE.
        return null
    }
}
