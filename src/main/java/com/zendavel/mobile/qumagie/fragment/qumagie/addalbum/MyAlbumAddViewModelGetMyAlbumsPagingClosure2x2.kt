package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem

// Keeps only items of the plain "album" type
internal class MyAlbumAddViewModelGetMyAlbumsPagingClosure2x2 : suspend (MyAlbumItem) -> Boolean {
    /**
     * Exact, case-sensitive match, so any other album type is dropped from the list.
     */
    override suspend fun invoke(item: MyAlbumItem): Boolean = item.albumType == "album"
}
