/*
 * Lambda-friendly callbacks that fetch fresh or further data for a group and key, and convert that
 * data to and from String.
 */
package com.zendavel.cachemanager

/**
 * Callback types for fetching, serializing and deserializing cached data.
 */
sealed interface CacheInterface {
  fun interface RefreshFetcher<CacheData> {
    fun fetchData(group: String, key: Any): CacheData
  }

  fun interface LoadMoreFetcher<CacheData> {
    fun fetchMoreData(group: String, key: Any, current: CacheData): CacheData
  }

  /**
   * This cannot be a fun interface, because it has two abstract methods, one inherited from each
   * parent.
   */
  interface DataFetcher<CacheData>: RefreshFetcher<CacheData>, LoadMoreFetcher<CacheData>

  fun interface Serializer<CacheData> {
    fun serialize(data: CacheData): String
  }

  fun interface Deserializer<CacheData> {
    fun deserialize(content: String): CacheData
  }
}
