/*
 * Room data access for the album-view counter table. The repository counts the rows and inserts
 * one when the table is empty. Each increment method then adds one to a single column. The row is
 * read back whole for reporting, and deleteAll clears the table.
 */
package com.zendavel.mobile.qumagieV2.repository.qap.album

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.zendavel.mobile.qumagieV2.repository.qap.QAPAlbumViewEntry

@Dao
interface QAPAlbumViewDao {

    /**
     * The repository compares this count against 0 to decide whether a starting row must be
     * inserted before any increment can take effect.
     */
    @Query("SELECT COUNT(*) FROM ${QAPAlbumViewEntry.TABLE_NAME}")
    suspend fun getRowCount(): Int

    @Insert
    suspend fun insert(entry: QAPAlbumViewEntry)

    /**
     * Selects with no WHERE or LIMIT and returns one object. Room yields the first row returned,
     * or null when the table is empty.
     */
    @Query("SELECT * FROM ${QAPAlbumViewEntry.TABLE_NAME}")
    suspend fun getEntryData() : QAPAlbumViewEntry?

    @Query("UPDATE ${QAPAlbumViewEntry.TABLE_NAME} SET ${QAPAlbumViewEntry.SIMILAR_PHOTOS} = ${QAPAlbumViewEntry.SIMILAR_PHOTOS} + 1")
    suspend fun incrementSimilarPhotos()

    /**
     * None of these UPDATE statements has a WHERE clause, so each one raises the column in every
     * row. On an empty table it changes nothing, which is why an increment only counts once a row
     * has been inserted.
     */
    @Query("UPDATE ${QAPAlbumViewEntry.TABLE_NAME} SET ${QAPAlbumViewEntry.SHARED_ALBUM_FROM_SHARELINK} = ${QAPAlbumViewEntry.SHARED_ALBUM_FROM_SHARELINK} + 1")
    suspend fun incrementSharedAlbumFromSharelink()

    @Query("UPDATE ${QAPAlbumViewEntry.TABLE_NAME} SET ${QAPAlbumViewEntry.FAVORITE_ALBUM} = ${QAPAlbumViewEntry.FAVORITE_ALBUM} + 1")
    suspend fun incrementFavoriteAlbum()

    @Query("UPDATE ${QAPAlbumViewEntry.TABLE_NAME} SET ${QAPAlbumViewEntry.DOCUMENTS_ALBUM} = ${QAPAlbumViewEntry.DOCUMENTS_ALBUM} + 1")
    suspend fun incrementDocumentsAlbum()

    @Query("UPDATE ${QAPAlbumViewEntry.TABLE_NAME} SET ${QAPAlbumViewEntry.MY_ALBUM} = ${QAPAlbumViewEntry.MY_ALBUM} + 1")
    suspend fun incrementMyAlbum()

    @Query("UPDATE ${QAPAlbumViewEntry.TABLE_NAME} SET ${QAPAlbumViewEntry.RECENTLY_IMPORTED} = ${QAPAlbumViewEntry.RECENTLY_IMPORTED} + 1")
    suspend fun incrementRecentlyImported()

    @Query("UPDATE ${QAPAlbumViewEntry.TABLE_NAME} SET ${QAPAlbumViewEntry.LIVE_PHOTOS_ALBUM} = ${QAPAlbumViewEntry.LIVE_PHOTOS_ALBUM} + 1")
    suspend fun incrementLivePhotosAlbum()

    @Query("UPDATE ${QAPAlbumViewEntry.TABLE_NAME} SET ${QAPAlbumViewEntry.THINGS_ALBUM} = ${QAPAlbumViewEntry.THINGS_ALBUM} + 1")
    suspend fun incrementThingsAlbum()

    @Query("UPDATE ${QAPAlbumViewEntry.TABLE_NAME} SET ${QAPAlbumViewEntry.TAGGED_ALBUM} = ${QAPAlbumViewEntry.TAGGED_ALBUM} + 1")
    suspend fun incrementTaggedAlbum()

    @Query("UPDATE ${QAPAlbumViewEntry.TABLE_NAME} SET ${QAPAlbumViewEntry.RECENTLY_VIEWED} = ${QAPAlbumViewEntry.RECENTLY_VIEWED} + 1")
    suspend fun incrementRecentlyViewed()

    /**
     * Unlike the other columns, this one is backtick-quoted on both sides of the assignment. Keep
     * that quoting if the constant or the query is edited.
     */
    @Query("UPDATE ${QAPAlbumViewEntry.TABLE_NAME} SET `${QAPAlbumViewEntry.PHOTOS_360_ALBUM}` = `${QAPAlbumViewEntry.PHOTOS_360_ALBUM}` + 1")
    suspend fun incrementPhotos360Album()

    @Query("UPDATE ${QAPAlbumViewEntry.TABLE_NAME} SET ${QAPAlbumViewEntry.PEOPLE_ALBUM} = ${QAPAlbumViewEntry.PEOPLE_ALBUM} + 1")
    suspend fun incrementPeopleAlbum()

    @Query("UPDATE ${QAPAlbumViewEntry.TABLE_NAME} SET ${QAPAlbumViewEntry.VIDEO_ALBUM} = ${QAPAlbumViewEntry.VIDEO_ALBUM} + 1")
    suspend fun incrementVideoAlbum()

    @Query("UPDATE ${QAPAlbumViewEntry.TABLE_NAME} SET ${QAPAlbumViewEntry.MY_DEVICE_ALBUM} = ${QAPAlbumViewEntry.MY_DEVICE_ALBUM} + 1")
    suspend fun incrementMyDeviceAlbum()

    @Query("UPDATE ${QAPAlbumViewEntry.TABLE_NAME} SET ${QAPAlbumViewEntry.MOST_VIEWED} = ${QAPAlbumViewEntry.MOST_VIEWED} + 1")
    suspend fun incrementMostViewed()

    @Query("UPDATE ${QAPAlbumViewEntry.TABLE_NAME} SET ${QAPAlbumViewEntry.PLACES_ALBUM} = ${QAPAlbumViewEntry.PLACES_ALBUM} + 1")
    suspend fun incrementPlacesAlbum()

    /**
     * Empties the table. The next incrementAlbumCount call sees a row count of 0 and inserts a
     * fresh starting row.
     */
    @Query("DELETE FROM ${QAPAlbumViewEntry.TABLE_NAME}")
    suspend fun deleteAll()
}
