package com.zendavel.mobile.qumagieV2.repository.search

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagie.database.qumagie.search.SearchHistoryTable

@Dao
interface SearchHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSearchTerm(searchHistoryTable: SearchHistoryTable)

    /**
     * Matches the term anywhere in the stored text; an empty term matches every row.
     */
    @Query("SELECT * FROM SearchHistory WHERE term LIKE '%' || :term || '%'")
    suspend fun getSearchTerm(term: String): List<SearchHistoryTable>

    /**
     * Not suspend, so callers must run it off the main thread themselves.
     */
    @Query("DELETE FROM SearchHistory")
    fun deleteAll()
}
