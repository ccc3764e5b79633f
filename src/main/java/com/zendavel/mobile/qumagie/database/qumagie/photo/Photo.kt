package com.zendavel.mobile.qumagie.database.qumagie.photo

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cached photo page request of the V1 photo page: its id, the album it belongs to, the
 * timeline and sort it was asked with, and how many pages it holds.
 */
@Entity(tableName = "Photo")
data class Photo(
    @PrimaryKey
    var id: String = "",
    var type: String? = null,
    var albumId: String? = null,
    var timeline: String? = null,
    var sortoption: String? = null,
    var sortorder: String? = null,
    var pages: Int = 0
)
