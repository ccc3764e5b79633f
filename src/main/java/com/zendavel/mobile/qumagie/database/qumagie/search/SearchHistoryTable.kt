package com.zendavel.mobile.qumagie.database.qumagie.search

/**
 * One row per saved search; searchTerm defaults to "" so a no-argument instance can be built.
 */
data class SearchHistoryTable(
    var searchTerm: String = ""
) {
    companion object {
        /**
         * Table name kept as a constant for use in queries.
         */
        const val TableName = "SearchHistoryTable"
    }
}
