/*
 * ExplicitCacheManager passes cache operations through to a CacheFileManager, forwarding the
 * context together with either metadata or a cache name. openCacheForWriting builds new metadata
 * itself. It gives each new cache a path from CachePaths.newCachePath(). The companion keeps one
 * shared instance, which getInstance returns as null until setInstance has been called.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import android.content.Context
import android.util.Log

/** The manager which handles explicit cache setup and restore. */
class ExplicitCacheManager
internal constructor(
    private val client: CacheFileManager,
) {

  internal suspend fun restoreCache(context: Context, metadata: ExplicitCacheMetadata) =
    client.restoreEntry(context, metadata)

  internal suspend fun saveCache(context: Context, metadata: ExplicitCacheMetadata) =
    client.saveEntry(context, metadata)

  /** Opens a new cache for writing; yields null when the name or the prompt prefix is blank. */
  internal suspend fun openCacheForWriting(context: Context, name: String, promptPrefix: String) =
    when {
      // isBlank treats empty and whitespace-only strings alike, so a name of "  " is rejected;
      // because the name is checked first, a blank name with a blank prefix logs only the name
      // warning.
      name.isBlank() -> {
        Log.w("ExplicitCacheManager", "Cache name is blank. Will not open cache for writing.")
        null
      }
      promptPrefix.isBlank() -> {
        Log.w(
          "ExplicitCacheManager",
          "Prompt prefix is blank for cache name: $name. Will not open cache for writing.",
        )
        null
      }
      else -> {
        val path = CachePaths.newCachePath()
        val metadata = ExplicitCacheMetadata(name, path, promptPrefix)
        client.openEntryForWriting(context, metadata, null)
      }
    }

  internal suspend fun deleteCache(context: Context, name: String) =
    client.deleteEntry(context, name)

  internal suspend fun clearCaches(context: Context) = client.clearEntries(context)

  internal companion object {
    // @Volatile makes an instance stored by setInstance on one thread visible to getInstance on
    // another.
    @Volatile private var instance: ExplicitCacheManager? = null

    @JvmStatic fun getInstance(): ExplicitCacheManager? = instance

    @JvmStatic
    internal fun setInstance(manager: ExplicitCacheManager) {
      // Replaces any instance set earlier.
      instance = manager
    }
  }
}
