/*
 * Carries the userId and token columns of a user_table row.
 */
package com.lanmetro.common.library.database.room.entities

data class QidCredentials(
    val userId: String = "",
    val tokenRefreshBehavior: String? = null,
    val accessToken: String = "",
    val refreshToken: String = ""
)
