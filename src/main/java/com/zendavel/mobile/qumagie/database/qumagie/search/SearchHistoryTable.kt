/*
 * A Room entity for search history that stores one row per search term; the term is the primary
 * key, so a term can't be stored twice.
 */
package com.zendavel.mobile.qumagie.database.qumagie.search

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = SearchHistoryTable.TableName)
data class SearchHistoryTable(
    @PrimaryKey
    @ColumnInfo(name = "search_term")
    var searchTerm: String = ""
) {
    companion object {
        const val TableName = "SearchHistoryTable"
    }
}
