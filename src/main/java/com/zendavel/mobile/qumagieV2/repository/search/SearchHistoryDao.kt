/*
 * Room DAO for stored search terms: inserts replace a row on key conflict, reads filter by
 * substring, and deleteAll empties the table.
 */
package com.zendavel.mobile.qumagieV2.repository.search

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagie.database.qumagie.search.SearchHistoryTable

@Dao
interface SearchHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSearchTerm(table: SearchHistoryTable)

    /**
     * An empty input returns every row; otherwise input "cat" matches any term containing cat.
     */
    @Query("SELECT search_term FROM SearchHistoryTable WHERE (:input = '' OR search_term LIKE '%' || :input || '%')")
    suspend fun getSearchTerm(input: String): List<SearchHistoryTable>

    @Query("DELETE FROM SearchHistoryTable")
    fun deleteAll()
}
