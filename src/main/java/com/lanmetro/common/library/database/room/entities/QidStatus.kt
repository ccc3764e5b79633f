/*
 * Account states; code is the integer each state converts to.
 */
package com.lanmetro.common.library.database.room.entities

enum class QidStatus(val code: Int) {
    ACTIVE(0),
    REMOVED(1)
}
