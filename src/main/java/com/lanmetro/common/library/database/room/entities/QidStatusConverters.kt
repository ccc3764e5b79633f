/*
 * Converts QidStatus to and from its integer code for Room.
 */
package com.lanmetro.common.library.database.room.entities

import androidx.room.TypeConverter

class QidStatusConverters {
    @TypeConverter
    fun fromUserStatus(status: QidStatus): Int {
        return status.code
    }
    @TypeConverter
    fun toUserStatus(code: Int): QidStatus {
        // Unknown codes fall back to ACTIVE, so 7 reads as ACTIVE.
        return when (code) {
            0 -> QidStatus.ACTIVE
            1 -> QidStatus.REMOVED
            else -> QidStatus.ACTIVE
        }
    }
}
