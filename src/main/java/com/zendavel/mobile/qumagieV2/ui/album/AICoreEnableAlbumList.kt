/*
 * Numbers the same thirteen album kinds 0 to 12 in another order: PEOPLE_ALBUM is 2 and
 * THING_ALBUM is 3 here, but 9 and 10 in AICoreDisableAlbumList.
 */
package com.zendavel.mobile.qumagieV2.ui.album

object AICoreEnableAlbumList {
    const val MY_ALBUM = 0
    const val FAVORITE_ALBUM = 1
    const val PEOPLE_ALBUM = 2
    const val THING_ALBUM = 3
    const val TAG_ALBUM = 4
    const val PLACE_ALBUM = 5
    const val SIMILAR_ALBUM = 6
    const val RECENTLY_ADDED_PHOTO = 7
    const val RECENTLY_VIEWED_ALBUM = 8
    const val MOST_VIEWED_ALBUM = 9
    const val LIVE_PHOTO_ALBUM = 10
    const val ALBUM_360 = 11
    const val DOCUMENT_ALBUM = 12
}
