package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumDataList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * My album paging flow
 *
 * @property originalFlow paging data to be transformed
 */
class MyAlbumViewModelGetMyAlbumPagingInlinedMapClosure(private val originalFlow: Flow<PagingData<MyAlbumDataList>>) :
    Flow<PagingData<MyAlbumDataList>> {
    override suspend fun collect(collector: FlowCollector<PagingData<MyAlbumDataList>>) {
        // Each emitted page set is filtered and given a header anew, so the header is never
        // duplicated across emissions.
        originalFlow.collect { value ->
            // keep only items of album type == "album"
            val filteredData =
                value.filter { it.mMyAlbumItem.albumType == "album" }

            // add invisible item for spacing item
            val headerApplied = filteredData.insertHeaderItem(
                TerminalSeparatorType.FULLY_COMPLETE, MyAlbumDataList()
            )
            collector.emit(headerApplied)
        }
    }
}
