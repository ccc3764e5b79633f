/*
 * One cached entry, addressed by group and page key. Both times default to -1 when unknown. One
 * state tells whether cached data exists, and the other gives the outcome of the last fetch.
 */
package com.zendavel.cachemanager

data class CacheContent<PageKey: ICacheKey, Data>(
  val group: String,
  val key: PageKey,
  val data: Data? = null,
  val createTimeMs: Long = -1,
  val cacheTimeMs: Long = -1,
  val state: CacheState = CacheState.NoCache,
  val fetchState: FetchState = FetchState.None
) {
  enum class CacheState {
    NoCache, ///沒有本地同步緩存
    Cached, ///有緩存存在；有可能是第一次fetch資料回來，有可能是有同步資料，有可能資料不存在緩存
  }

  enum class FetchState {
    None, ///尚未fetch；初始狀態，所有緩存進來的資料預設狀態
    Success, ///有同步fetch資料，且fetch成功
    FetchFail ///最後一次fetch失敗
  }
}
