/*
 * Declares a callback that receives an album cover ID and an integer position.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

interface UpdateAlbumCover {
    fun onUpdateAlbumCoverListener(albumCoverID: String, position: Int)
}
