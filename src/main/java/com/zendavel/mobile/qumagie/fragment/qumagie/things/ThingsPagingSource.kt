/*
 * Supplies ThingsItem pages to the Paging library by asking the view model for one page number and
 * load size at a time. Keys are page numbers one apart.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.things

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsItem

class ThingsPagingSource(private val viewModel: ThingsDataViewModel) : PagingSource<Int, ThingsItem>() {
    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, ThingsItem> {
        return try {
            val currentPage = params.key ?: FIRST_PAGE

            var thingsData = listOf<ThingsItem>()
            // Collect runs until the flow ends and keeps only the last emitted list, so a flow
            // that emits nothing yields an empty page.
            viewModel.getThingsAlbum(currentPage.toString(), params.loadSize.toString())
                .collect {
                    thingsData = it
                }
            LoadResult.Page(
                data = thingsData,
                prevKey = if (currentPage == FIRST_PAGE) null else currentPage - 1,
                nextKey = if (thingsData.isNotEmpty()) currentPage + 1 else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ThingsItem>): Int? {
        return null
    }

    companion object {
        const val FIRST_PAGE = 1
    }
}
