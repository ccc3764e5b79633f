/*
 * Defines the Room entity for the QAPAlbumView table, where each row holds one Int per album view
 * kind plus a generated id. The column names are kept as constants in the companion, so
 * @ColumnInfo and any hand-written query share one spelling. Every field defaults to 0, so an
 * entry can be built empty.
 */
package com.zendavel.mobile.qumagieV2.repository.qap

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room assign the next rowid on insert. The other fields are var, so a loaded
 * row can be changed and written back under the same id.
 */
@Entity(tableName = QAPAlbumViewEntry.TABLE_NAME)
data class QAPAlbumViewEntry(

    /**
     * id of the entry in the database set by room.
     */
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    /**Album view Data */
    @ColumnInfo(name = MY_ALBUM)
    var myAlbum: Int = 0,
    @ColumnInfo(name = PEOPLE_ALBUM)
    var peopleAlbum: Int = 0,
    @ColumnInfo(name = THINGS_ALBUM)
    var thingsAlbum: Int = 0,
    @ColumnInfo(name = SIMILAR_PHOTOS)
    var similarPhotos: Int = 0,
    @ColumnInfo(name = TAGGED_ALBUM)
    var taggedAlbum: Int = 0,
    @ColumnInfo(name = PLACES_ALBUM)
    var placesAlbum: Int = 0,
    @ColumnInfo(name = VIDEO_ALBUM)
    var videoAlbum: Int = 0,
    @ColumnInfo(name = PHOTOS_360_ALBUM)
    var photos360Album: Int = 0,
    @ColumnInfo(name = LIVE_PHOTOS_ALBUM)
    var livePhotosAlbum: Int = 0,
    @ColumnInfo(name = RECENTLY_VIEWED)
    var recentlyViewed: Int = 0,
    @ColumnInfo(name = MOST_VIEWED)
    var mostViewed: Int = 0,
    @ColumnInfo(name = RECENTLY_IMPORTED)
    var recentlyImported: Int = 0,
    @ColumnInfo(name = FAVORITE_ALBUM)
    var favoriteAlbum: Int = 0,
    @ColumnInfo(name = DOCUMENTS_ALBUM)
    var documentsAlbum: Int = 0,
    @ColumnInfo(name = MY_DEVICE_ALBUM)
    var myDeviceAlbum: Int = 0,
    @ColumnInfo(name = SHARED_ALBUM_FROM_SHARELINK)
    var sharedAlbumFromSharelink: Int = 0
) {
    /** Constants */
    companion object {
        /** Table name of QAPAlbumView */
        const val TABLE_NAME = "QAPAlbumView"

        /**
         * Each value is a column name in the stored schema, so changing one renames a column and
         * existing databases then need a Room migration.
         */
        const val MY_ALBUM = "my_album"
        const val PEOPLE_ALBUM = "people_album"
        const val THINGS_ALBUM = "things_album"
        const val SIMILAR_PHOTOS = "similar_photos"
        const val TAGGED_ALBUM = "tagged_album"
        const val PLACES_ALBUM = "places_album"
        const val VIDEO_ALBUM = "video_album"
        /**
         * This name starts with a digit, which SQLite reads as a number unless it is quoted, so
         * any hand-written query must put it in backticks or double quotes.
         */
        const val PHOTOS_360_ALBUM = "360_photos_album"
        const val LIVE_PHOTOS_ALBUM = "live_photos_album"
        const val RECENTLY_VIEWED = "recently_viewed"
        const val MOST_VIEWED = "most_viewed"
        const val RECENTLY_IMPORTED = "recently_imported"
        const val FAVORITE_ALBUM = "favorite_album"
        const val DOCUMENTS_ALBUM = "documents_album"
        const val MY_DEVICE_ALBUM = "my_device_album"
        const val SHARED_ALBUM_FROM_SHARELINK = "shared_album_from_sharelink"
    }
}
