/*
 * Numbers six album kinds 0 to 5; only MY_ALBUM has the same value in all three lists.
 */
package com.zendavel.mobile.qumagieV2.ui.album

object AICoreNotSupportAlbumList {
    const val MY_ALBUM = 0
    const val TAG_ALBUM = 1
    const val PLACE_ALBUM = 2
    const val RECENTLY_ADDED_PHOTO = 3
    const val ALBUM_360 = 4
    const val LIVE_PHOTO_ALBUM = 5
}
