/*
 * Loads trash-can media entries page by page for Paging. Each load asks TrashCanViewModel for a
 * page number and load size, both as strings, and keeps the last list its flow emits.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.lanmetro.common.library.datastruct.QCL_MediaEntry

class TrashCanSource
constructor(private val viewModel: TrashCanViewModel) : PagingSource<Int, QCL_MediaEntry>() {
    companion object {
        const val FIRST_PAGE = 1
    }

    // Null makes a refresh restart at FIRST_PAGE.
    override fun getRefreshKey(state: PagingState<Int, QCL_MediaEntry>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, QCL_MediaEntry> {
        val page = params.key ?: FIRST_PAGE
        return try {
            var entryData: List<QCL_MediaEntry> = ArrayList()
            viewModel.getTrashCanItem(page.toString(), params.loadSize.toString()).collect { entryList ->
                entryData = entryList
            }
            // Keys step by one from 1, so page 3 gives prevKey 2 and nextKey 4, and an empty list
            // ends paging.
            LoadResult.Page(
                    data = entryData,
                    prevKey = if (page == FIRST_PAGE) null else page - 1,
                    nextKey = if (entryData.isEmpty()) null else page + 1
            )
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }
}
