/*
 * Builds the navigation directions for leaving the my-album screen: one action, carrying no
 * arguments, that opens the album photo page.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbum

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zendavel.mobile.qumagie.R

class QuMagieMyAlbumFragmentV3Directions private constructor() {
    companion object {
        fun actionOpenAlbumPhotoPage(): NavDirections =
            ActionOnlyNavDirections(R.id.action_open_album_photo_page)
    }
}
