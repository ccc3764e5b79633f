package com.zendavel.mobile.qumagieV2.repository.qap

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table of album view values. Each field is an Int that defaults to 0. The id defaults to 0,
 * so Room generates a new key on insert, and an insert never overwrites an existing row.
 */
@Entity(tableName = QAPAlbumViewEntry.TABLE_NAME)
data class QAPAlbumViewEntry(

    /**
     * id of the entry in the database set by room.
     */
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    /**Album view Data */
    var myAlbum: Int = 0,
    var peopleAlbum: Int = 0,
    var thingsAlbum: Int = 0,
    var similarPhotos: Int = 0,
    var taggedAlbum: Int = 0,
    var placesAlbum: Int = 0,
    var videoAlbum: Int = 0,
    var photos360Album: Int = 0,
    var livePhotosAlbum: Int = 0,
    var recentlyViewed: Int = 0,
    var mostViewed: Int = 0,
    var recentlyImported: Int = 0,
    var favoriteAlbum: Int = 0,
    var documentsAlbum: Int = 0,
    var myDeviceAlbum: Int = 0,
    var sharedAlbumFromSharelink: Int = 0
) {
    /** Constants */
    companion object {
        /** Table name of QAPAlbumView */
        const val TABLE_NAME = "QAPAlbumView"
    }
}
