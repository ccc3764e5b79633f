package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumDataList
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem

// Maps a paged album entry to its album item
internal class MyAlbumAddViewModelGetMyAlbumsPagingClosure2x1 : suspend (MyAlbumDataList) -> MyAlbumItem {
    /**
     * Takes no part in filtering; each paged entry yields exactly its own album item.
     */
    override suspend fun invoke(list: MyAlbumDataList): MyAlbumItem = list.albumItem
}
