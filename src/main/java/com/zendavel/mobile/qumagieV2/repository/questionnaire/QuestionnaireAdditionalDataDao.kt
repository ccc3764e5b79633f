/*
 * Suspend-based Room access to the additional-data table keyed by uid: read one row, delete one
 * row or all rows, and upsert.
 */
package com.zendavel.mobile.qumagieV2.repository.questionnaire

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface  QuestionnaireAdditionalDataDao{
    @Query("SELECT * FROM ${QuestionnaireAdditional.TABLE_NAME} WHERE uid = :uid")
    suspend fun getQuestionnaireAdditionalData(uid: String): QuestionnaireAdditional?

    @Query("DELETE FROM ${QuestionnaireAdditional.TABLE_NAME}")
    suspend fun deleteAll()

    @Query("DELETE FROM ${QuestionnaireAdditional.TABLE_NAME} WHERE uid = :uid")
    suspend fun deleteByUID(uid: String)

    /**
     * REPLACE makes this an upsert, so a row with an existing uid is deleted and rewritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: QuestionnaireAdditional)
}
