/*
 * Room DAO for the DefaultUploadItem table; each update changes one column of the uid's row and
 * does nothing when no row matches.
 */
package com.zendavel.mobile.qumagie.database.qumagie.settings

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SettingsDao {

    /**
     * REPLACE overwrites any existing row with the same uid, so this also serves as a full update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDefaultUploadItem(defaultUploadItem: DefaultUploadItem)

    @Query("UPDATE DefaultUploadItem SET upload_source=:uploadSource Where uid =:uid")
    fun updateUploadSourceConfig(uid: String, uploadSource: Int)

    @Query("UPDATE DefaultUploadItem SET upload_dest=:uploadDest Where uid =:uid")
    fun updateUploadDestConfig(uid: String, uploadDest: Int)

    @Query("UPDATE DefaultUploadItem SET upload_dest_path=:uploadDestPath Where uid =:uid")
    fun updateUploadDestPathConfig(uid: String, uploadDestPath: String)

    @Query("SELECT * FROM DefaultUploadItem WHERE uid = :uid")
    fun getUploadItems(uid: String): DefaultUploadItem

    @Query("SELECT upload_source FROM DefaultUploadItem WHERE uid = :uid")
    fun getUploadSource(uid: String): Int

    /**
     * Deletes every row for all uids, not just one.
     */
    @Query("DELETE FROM DefaultUploadItem")
    fun nukeTable()
}
