/*
 * Joins a file path and its modification time into one cache key.
 */
package com.zendavel.mobile.qumagieV2.common

object CacheKey {
    fun getCacheKey(fullPath: String, modifiedTimeMs: String): String {
        // For example, "/p/x.jpg" and "123" give "/p/x.jpg-123".
        return "$fullPath-$modifiedTimeMs"
    }
}
