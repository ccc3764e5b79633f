package com.zendavel.mobile.qumagieV2.repository.media

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagie.database.qumagie.medialist.DuplicateMediaListTable
import com.zendavel.mobile.qumagie.database.qumagie.medialist.MediaListTable

@Dao
interface MediaListDao {
    @Query("SELECT * FROM medialistv2 WHERE uid = :uid AND cacheKey = :cacheKey")
    fun getMediaListLiveData(uid: String, cacheKey: String): LiveData<MediaListTable?>
    /**
     * Declared non-null, so calling with no matching row does not return null as a result.
     */
    @Query("SELECT mediaUidList FROM medialistv2 WHERE uid = :nasUid AND cacheKey = :cacheKey")
    suspend fun getMediaUidList(nasUid: String, cacheKey: String): String
    @Query("UPDATE medialistv2 SET cacheContent = :cacheContent WHERE uid = :uid AND cacheKey = :cacheKey")
    suspend fun updateMediaList(uid: String, cacheKey: String, cacheContent: String)
    /**
     * Matches by substring in key order, so a value that appears inside another key segment can
     * also match; an empty argument matches anything there.
     */
    @Query("SELECT indexes FROM MEDIALISTV2 WHERE uid = :uid AND cacheKey LIKE '%' || :albumType || '%' || :albumID || '%' || :page || '%' || :sd || '%' || :sort || '%'")
    suspend fun getDBIndex(uid: String, albumType: String, albumID: String, page: String, sd: String, sort: String): Int?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMediaList(data: MediaListTable)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDuplicateMediaList(data: DuplicateMediaListTable)
    /**
     * Omits page, so every cached page of that album, order and sort is removed at once.
     */
    @Query("DELETE FROM medialistV2 WHERE uid = :uid AND cacheKey LIKE '%' || :albumType || '%' || :albumID || '%' || :sd || '%' || :sort || '%'")
    suspend fun deleteMediaDB(uid: String, albumType: String, albumID: String, sd: String, sort: String)
    @Query("DELETE FROM duplicatemedialistV2 WHERE uid = :uid AND cacheKey LIKE '%' || :albumType || '%' || :albumID || '%' || :sd || '%' || :sort || '%'")
    suspend fun deleteDuplicateMediaDB(uid: String, albumType: String, albumID: String, sd: String, sort: String)
    /**
     * Clears every cached duplicate list for this server regardless of album or sort.
     */
    @Query("DELETE FROM duplicatemedialistV2 WHERE uid = :uid")
    suspend fun deleteDuplicateMediaDB(uid: String)
    @Query("DELETE FROM medialistV2 WHERE uid = :uid")
    suspend fun deleteMediaDB(uid: String)
    /**
     * The leading '%:' requires a colon just before albumType in the key; returns the number of
     * rows deleted.
     */
    @Query("DELETE FROM medialistV2 WHERE uid = :nasUid AND cacheKey LIKE '%:' || :albumType || '%' || :albumId || '%' || :sortOrder || '%' || :sortOption || '%'")
    suspend fun deleteMediaListByAlbum(nasUid: String, albumType: String, albumId: String, sortOrder: String, sortOption: String): Int
    /**
     * Path must precede the literal ':title:' segment, which must precede the sort order.
     */
    @Query("DELETE FROM medialistV2 WHERE uid = :nasUid AND cacheKey LIKE '%' || :path || '%' || ':title:%' || :sortOrder || '%' || :sortOption || '%'")
    suspend fun deleteMediaListByPath(nasUid: String, path: String, sortOrder: String, sortOption: String)
}
