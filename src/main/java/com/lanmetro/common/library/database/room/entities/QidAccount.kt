package com.lanmetro.common.library.database.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * QidAccount is a data class that represents a user account in the database.
 *
 * @property userId The unique identifier of the user.
 * @property site The site the user account belongs to.
 * @property tokenRefreshBehavior The behavior for refreshing the user's token.
 * @property accessToken The access token of the user.
 * @property refreshToken The refresh token of the user.
 * @property displayName The display name of the user.
 * @property email The email of the user.
 * @property phone The phone number of the user.
 * @property createTime The time when the user account was created.
 * @property lastUpdateTime The time when the user account was last updated.
 * @property status The current status of the user account. Defaults to ACTIVE.
 * @constructor Creates an instance of QidAccount with the given parameters.
 * @property firstEmail The first email of the user. If the email list is empty, returns the entire email string.
 * @property firstPhone The first phone number of the user. If the phone list is empty, returns the entire phone string.
 */
@Entity(tableName = "user_table")
data class QidAccount(
    @PrimaryKey
    val userId: String = "",
    val site: String = "",
    val tokenRefreshBehavior: String? = null,
    val accessToken: String = "",
    val refreshToken: String = "",
    val displayName: String = "",
    val email: String = "",
    val phone: String = "",
    val createTime: Long = 0L,
    val lastUpdateTime: Long = 0L,
    val status: QidStatus = QidStatus.ACTIVE
) {
    /**
     * Retrieves the first email from the email list. If the email list is empty, returns the entire email string.
     *
     * @return The first email or the entire email string if the list is empty.
     */
    val firstEmail: String get() = email.split(',').firstOrNull() ?: email

    /**
     * Retrieves the first phone number from the phone list. If the phone list is empty, returns the entire phone string.
     *
     * @return The first phone number or the entire phone string if the list is empty.
     */
    val firstPhone: String get() = phone.split(',').firstOrNull() ?: phone

}
