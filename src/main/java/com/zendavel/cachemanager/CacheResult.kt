/*
 * Row id, group, key, decoded value and save time of one cache entry.
 */
package com.zendavel.cachemanager

data class CacheResult<out T>(
    val id: Long = 0,
    val groupId: String,
    val cacheKey: String,
    val data: T,
    val cacheTimeMs: Long = System.currentTimeMillis()
)
