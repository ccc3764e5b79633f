/*
 * Room DAO for cached media-list pages per NAS server. Rows are keyed either by uid plus a cache
 * key, or by album type, album id, page and two sort columns. Reads return LiveData or the raw
 * cached content string. Inserts replace rows on conflict. Deletes work at three scopes: a whole
 * server, one album and sort combination, or one folder path. The duplicate-media table has
 * matching server-wide and album-scoped deletes.
 */
package com.zendavel.mobile.qumagieV2.repository.media

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Transaction
import com.zendavel.mobile.qumagie.database.qumagie.medialist.DuplicateMediaListTable
import com.zendavel.mobile.qumagie.database.qumagie.medialist.MediaListTable

@Dao
interface MediaListDao {
    /**
     * Room re-emits whenever the table changes. The emitted value is null while no row matches the
     * uid and key.
     */
    @Query("SELECT * FROM MediaListTable WHERE uid=:nasUid AND cache_key=:indexString")
    fun getMediaListLiveData(nasUid: String, indexString: String): LiveData<MediaListTable>

    /**
     * The cached content of one list page, or null when no row matches.
     */
    @Query("SELECT cache_content FROM MediaListTable WHERE uid=:nasUid AND cache_key=:cacheKey")
    suspend fun getMediaUidList(nasUid: String, cacheKey: String): String?

    @Query("UPDATE MediaListTable SET cache_content = :mediaList WHERE uid=:nasUid AND cache_key=:sortField")
    suspend fun updateMediaList(nasUid: String, sortField: String, mediaList: String?)

    /**
     * All six values must match exactly; null when no row does.
     */
    @Query("SELECT rowid FROM MediaListTable WHERE uid=:nasUid AND album_type=:albumType AND album_id=:albumID AND page=:page AND sd=:sd AND s=:s")
    suspend fun getDBIndex(nasUid: String, albumType: String, albumID: String, page: String, sd: String, s: String): Int?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMediaList(mediaTable: MediaListTable)

    /**
     * REPLACE removes any row that has the same primary key or unique constraint before inserting
     * the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDuplicateMediaList(duplicateMediaInfoTable: DuplicateMediaListTable)

    /**
     * Clears the named table for every server.
     */
    @Transaction
    suspend fun deleteListTable(database: RoomDatabase, tableName: String) {
        // Table names cannot be bound as query parameters, so the name goes into the statement
        // text in backticks. The statement runs on the writable database under the surrounding
        // transaction, with no uid condition.
        database.openHelper.writableDatabase.execSQL("DELETE FROM `$tableName`")
    }

    /**
     * Here sd is bound to sortField and s to sortOption. This scope spans every page of the album,
     * since page is not part of the condition.
     */
    @Query("DELETE FROM MediaListTable WHERE uid=:nasUid AND album_type=:albumType AND album_id=:albumID AND sd=:sortField AND s=:sortOption")
    suspend fun deleteMediaDB(nasUid: String, albumType: String, albumID: String, sortField: String, sortOption: String)

    /**
     * Same album and sort scope as the MediaListTable delete above, applied to the duplicate-media
     * table.
     */
    @Query("DELETE FROM DuplicateMedialistTable WHERE uid=:nasUid AND album_type=:albumType AND album_id=:albumID AND sd=:sortField AND s=:sortOption")
    suspend fun deleteDuplicateMediaDB(nasUid: String, albumType: String, albumID: String, sortField: String, sortOption: String)

    /**
     * Removes every duplicate-media row for this server, regardless of album or sort.
     */
    @Query("DELETE FROM DuplicateMedialistTable WHERE uid=:nasUid")
    suspend fun deleteDuplicateMediaDB(nasUid: String)

    /**
     * Removes every cached list page for this server.
     */
    @Query("DELETE FROM MediaListTable WHERE uid=:nasUid")
    suspend fun deleteMediaDB(nasUid: String)

    /**
     * Returns the number of rows deleted.
     */
    @Query("DELETE FROM MediaListTable WHERE uid=:nasUid AND album_type=:albumType AND album_id=:albumID AND s=:sortOption AND sd=:sortOrder")
    suspend fun deleteMediaListByAlbum(nasUid: String, albumType: String, albumID: String, sortOrder: String, sortOption: String): Int

    /**
     * Folder lists are stored with an empty album type and the folder path.
     */
    @Query("DELETE FROM MediaListTable WHERE uid=:nasUid AND album_type='' AND path=:path AND s=:sortOption AND sd=:sortOrder")
    suspend fun deleteMediaListByPath(nasUid: String, path: String, sortOrder: String, sortOption: String)
}
