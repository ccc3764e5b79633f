/*
 * A Room entity for the ServerInfo table, keyed by unique_id, that stores the package version and
 * the AI core version and state as text columns.
 */
package com.zendavel.mobile.qumagieV2.model.serverinfo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ServerInfo")
data class ServerInfo(
    @PrimaryKey
    @ColumnInfo(name = "unique_id")
    val uniqueId: String = "",
    @ColumnInfo(name = "qpkg_version")
    val qpkgVersion: String = "",
    @ColumnInfo(name = "ai_core_version")
    val aiCoreVersion: String = "",
    @ColumnInfo(name = "ai_core_state")
    val aiCoreState: String = ""
)
