package com.zendavel.mobile.qumagieV2.repository.questionnaire

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = LoginTimestamp.Companion.TABLE_NAME

)
/**
 * Data class representing a login timestamp record in the Room database.
 *
 * This entity tracks when users log in to the QuMagie application.
 *
 * @param id Primary key, auto-generated
 * @param uid User ID reference
 * @param timestamp Time when the login occurred
 */
data class LoginTimestamp(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val uid: String,
    val timestamp: Long // Timestamp of the login
) {
    companion object {
        const val TABLE_NAME: String = "QuMagieLoginTimestampsTable"
    }
}
