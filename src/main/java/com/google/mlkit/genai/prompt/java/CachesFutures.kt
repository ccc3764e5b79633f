package com.google.mlkit.genai.prompt.java

import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.genai.prompt.CachedContext
import com.google.mlkit.genai.prompt.CreateCachedContextRequest
import com.google.mlkit.genai.prompt.GenerativeModel

/**
 * Java Futures-based API for creating, deleting, getting, and listing cached contents.
 */
public abstract class CachesFutures {
  /** Creates a new cached content. */
  public abstract fun create(request: CreateCachedContextRequest): ListenableFuture<CachedContext>

  /** Deletes a cached content. */
  public abstract fun delete(name: String): ListenableFuture<Boolean>

  /** Gets a cached content. */
  public abstract fun get(name: String): ListenableFuture<CachedContext>

  /** Lists all cached contents. */
  public abstract fun list(): ListenableFuture<List<CachedContext>>

  /**
   * Each call wraps the given model in a new CachesFuturesImpl, so instances are not shared or
   * cached here; every returned future is backed by that same model.
   */
  public companion object {
    /**
     * Get an instance of [CachesFutures] from a [GenerativeModel].
     */
    @JvmStatic
    public fun from(generativeModel: GenerativeModel): CachesFutures = CachesFuturesImpl(generativeModel)
  }
}
