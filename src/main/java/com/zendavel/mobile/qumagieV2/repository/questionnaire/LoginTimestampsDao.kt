/*
 * Records login timestamps per uid and counts them, either all of them or those at or after a
 * cutoff the caller passes, and deletes one uid's rows, either all or only older ones.
 */
package com.zendavel.mobile.qumagieV2.repository.questionnaire

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface LoginTimestampsDao {
    @Insert
    suspend fun insert(loginTimestamp: LoginTimestamp)

    @Query("DELETE FROM ${LoginTimestamp.TABLE_NAME} WHERE uid = :uid")
    suspend fun deleteByUID(uid: String)

    /**
     * The strict less-than keeps rows exactly at the cutoff, so pruning with the same cutoff never
     * changes getLoginCountLast30Days.
     */
    @Query("DELETE FROM ${LoginTimestamp.TABLE_NAME} WHERE uid = :uid AND timestamp < :thirtyDaysAgo")
    suspend fun deleteRecordsBefore30Days(uid: String, thirtyDaysAgo: Long)

    @Query("SELECT COUNT(*) FROM ${LoginTimestamp.TABLE_NAME} WHERE uid = :uid")
    suspend fun getLoginCount(uid: String): Int

    @Query("SELECT COUNT(*) FROM ${LoginTimestamp.TABLE_NAME} WHERE uid = :uid AND timestamp >= :thirtyDaysAgo")
    suspend fun getLoginCountLast30Days(uid: String, thirtyDaysAgo: Long): Int
}
