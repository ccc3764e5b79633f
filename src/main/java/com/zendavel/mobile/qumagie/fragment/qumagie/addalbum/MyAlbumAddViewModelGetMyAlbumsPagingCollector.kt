/*
 * Converts a flow of paged album lists into paged album items. Each emitted PagingData is mapped
 * by one closure, then filtered by another, and the result is emitted to the wrapped collector.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumDataList
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import kotlinx.coroutines.flow.FlowCollector

// Maps and filters each emitted page before passing it downstream.
class MyAlbumAddViewModelGetMyAlbumsPagingCollector<T>(
    private val collector: FlowCollector<PagingData<MyAlbumItem>>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast is unchecked because of type erasure, so upstream must emit PagingData of
        // MyAlbumDataList.
        val pagingData = value as PagingData<MyAlbumDataList>
        val mappedData = pagingData.map(MyAlbumAddViewModelGetMyAlbumsPagingClosure2x1())
        val filteredData = mappedData.filter(MyAlbumAddViewModelGetMyAlbumsPagingClosure2x2())
        collector.emit(filteredData)
    }
}
