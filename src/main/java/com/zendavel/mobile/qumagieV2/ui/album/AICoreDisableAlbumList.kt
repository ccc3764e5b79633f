/*
 * Gives each of thirteen album kinds a distinct Int, 0 through 12 with no gaps; the same names
 * carry different numbers in the other two lists.
 */
package com.zendavel.mobile.qumagieV2.ui.album

object AICoreDisableAlbumList {
    const val MY_ALBUM = 0
    const val FAVORITE_ALBUM = 1
    const val TAG_ALBUM = 2
    const val PLACE_ALBUM = 3
    const val RECENTLY_ADDED_PHOTO = 4
    const val RECENTLY_VIEWED_ALBUM = 5
    const val MOST_VIEWED_ALBUM = 6
    const val LIVE_PHOTO_ALBUM = 7
    const val ALBUM_360 = 8
    const val PEOPLE_ALBUM = 9
    const val THING_ALBUM = 10
    const val SIMILAR_ALBUM = 11
    const val DOCUMENT_ALBUM = 12
}
