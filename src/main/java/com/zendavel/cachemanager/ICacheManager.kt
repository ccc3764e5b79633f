/*
 * Declares a grouped, typed cache whose suspend get and save calls do the work, with blocking
 * wrappers that run them under runBlocking. Serializer and deserializer pairs are registered per
 * TypeReference, optionally under an alias.
 */
package com.zendavel.cachemanager

import com.zendavel.cachemanager.type.TypeReference
import kotlinx.coroutines.runBlocking

interface ICacheManager {

    /**
     * Blocks the calling thread until getCache finishes; the optional fetcher is passed through
     * unchanged.
     */
    fun <T> getCacheBlocking(
        group: String,
        cacheKey: Any,
        typeInfo: TypeReference<T>,
        fetcher: CacheInterface.RefreshFetcher<T>? = null
    ): CacheResult<T>? = runBlocking {
        getCache(group, cacheKey, typeInfo, fetcher)
    }

    /**
     * Takes a String key, while saveCache accepts Any, and blocks until saveCache returns its Long
     * result.
     */
    fun <T> saveCacheBlocking(group: String, cacheKey: String, data: T, typeInfo: TypeReference<T>): Long = runBlocking {
        saveCache(group, cacheKey, data, typeInfo)
    }

    suspend fun <T> getCache(
        group: String,
        cacheKey: Any,
        typeInfo: TypeReference<T>,
        fetcher: CacheInterface.RefreshFetcher<T>? = null
    ): CacheResult<T>?

    val cacheSource: ICacheSource

    fun <T> registerTypeSerDes(
        typeAlias: String?,
        typeInfo: TypeReference<T>,
        serializer: CacheInterface.Serializer<in T>,
        deserializer: CacheInterface.Deserializer<T>
    )

    suspend fun <T> saveCache(group: String, cacheKey: Any, data: T, typeInfo: TypeReference<T>): Long
}
