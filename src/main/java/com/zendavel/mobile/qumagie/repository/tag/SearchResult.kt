package com.zendavel.mobile.qumagie.repository.tag

/**
 * The answer of a tag search: the matching tags, or the error message of a failed search.
 */
sealed class SearchResult {
    data class Success(val tags: List<String>) : SearchResult()
    data class Error(val message: String?) : SearchResult()
}
