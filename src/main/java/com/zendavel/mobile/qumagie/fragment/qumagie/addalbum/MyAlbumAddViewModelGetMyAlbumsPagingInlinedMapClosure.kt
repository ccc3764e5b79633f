/*
 * Exposes an untyped flow as a flow of PagingData of MyAlbumItem.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import androidx.paging.PagingData
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MyAlbumAddViewModelGetMyAlbumsPagingInlinedMapClosure(
    private val flow: Flow<Any?>,
) : Flow<PagingData<MyAlbumItem>> {

    override suspend fun collect(collector: FlowCollector<PagingData<MyAlbumItem>>) {
        // Each collect subscribes to the source once, and every page is routed through the mapping
        // and filtering collector.
        flow.collect(MyAlbumAddViewModelGetMyAlbumsPagingCollector(collector))
    }
}
