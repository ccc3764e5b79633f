/*
 * Room entity holding per-uid counters for album shares, logins and shared files, plus a user
 * group string; the uid is supplied by the caller rather than generated.
 */
package com.zendavel.mobile.qumagieV2.repository.questionnaire

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = QuestionnaireAdditional.TABLE_NAME)
data class QuestionnaireAdditional(
    @PrimaryKey(autoGenerate = false) val uid: String,
    var user_group: String = "admin",
    var share_album_count: Int = 0,
    var login_count_accum: Int = 0,
    var login_count_30d: Int = 0,
    var shared_file_count: Int = 0
) {
    companion object {
        const val TABLE_NAME = "QuestionnaireAdditionalDataTable"
    }
}
