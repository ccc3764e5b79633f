/*
 * Blocking Room access to questionnaire logs keyed by name; unlike the suspend DAO, callers must
 * run these off the main thread, since Room rejects main-thread queries by default.
 */
package com.zendavel.mobile.qumagieV2.repository.questionnaire

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
abstract class QuestionnaireDao {
    /**
     * Returns null when no log has that name.
     */
    @Query("SELECT * FROM ${QuestionnaireLog.TABLE_NAME} WHERE name = :name")
    abstract operator fun get(name: String): QuestionnaireLog?
    @Query("DELETE FROM ${QuestionnaireLog.TABLE_NAME} WHERE name = :name")
    abstract fun delete(name: String)
    @Query("DELETE FROM ${QuestionnaireLog.TABLE_NAME}")
    abstract fun deleteAll()
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(log: QuestionnaireLog)
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(log: QuestionnaireLog)
}
