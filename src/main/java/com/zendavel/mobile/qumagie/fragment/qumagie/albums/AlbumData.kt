/*
 * Pairs a nullable album item with an integer index, starting at zero.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem

class AlbumData {
    var index: Int = 0
    var myAlbumItem: MyAlbumItem? = null
}
