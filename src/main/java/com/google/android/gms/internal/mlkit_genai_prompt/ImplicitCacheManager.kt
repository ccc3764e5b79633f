package com.google.android.gms.internal.mlkit_genai_prompt

import android.content.Context
import android.os.ParcelFileDescriptor
import android.util.Log

/**
 * Manages implicit caches.
 *
 * <p>Tracks name, path, and last access time for each cache. Provides utility methods for
 * enforcing limits on cache size.
 */
class ImplicitCacheManager(
  val zzc: zzpb,
  val zzd: zzpk = zzpk.zza,
) {

  internal companion object {
    /** Instance field. */
    @Volatile private var zzb: ImplicitCacheManager? = null

    @JvmStatic
    fun zza(): ImplicitCacheManager? {
      return zzb
    }

    @JvmStatic
    fun zzh(instance: ImplicitCacheManager?) {
      this.zzb = instance
    }

    /**
     * Selects caches to evict based on the specified policy.
     *
     * <p>If the number of current caches exceeds the maximum limit, the least recently used caches
     * are marked for removal.
     */
    fun zzg(
      cacheManager: ImplicitCacheManager,
      currentCaches: MutableMap<String, ImplicitCacheMetadata>,
    ): Collection<ImplicitCacheMetadata> {
      // Eviction starts only above ten caches; with 13 caches the three least recent ones (by the
      // zzrs ordering) are returned for removal.
      return if (currentCaches.size > 10) {
        val candidates =
          currentCaches.values.sortedWith(zzrs()).take(currentCaches.size - 10)

        for (c in candidates) {
          Log.i(
            "ImplicitCacheManager",
            "Cache limit reached. Remove least recent used cache with name ${c.name}",
          )
        }
        candidates
      } else {
        // At ten or fewer caches nothing is evicted, so an empty list is returned.
        emptyList()
      }
    }
  }

  suspend fun `access$18200`(context: Context) {
    zzc.`access$18200`(context)
  }

  suspend fun `access$18700`(context: Context, metadata: ImplicitCacheMetadata) =
    zzc.`access$18700`(context, metadata)

  /** Opens the stored cache with the same name and refreshes its last access time on success. */
  suspend fun `access$18900`(
    context: Context,
    metadata: ImplicitCacheMetadata,
  ): ParcelFileDescriptor? {
    val name = metadata.name
    // A missing stored entry yields null without opening anything or touching the access time.
    val stored = zzc.`access$23000`(context, name) ?: return null
    val descriptor = zzc.`access$18900`(context, stored)
    // The access time is refreshed only when the descriptor opened, keeping failed reads from
    // counting as recent use.
    if (descriptor != null) {
      zzc.`access$23300`(
        context,
        ImplicitCacheMetadata(name, stored.path, System.currentTimeMillis()),
      )
    }
    return descriptor
  }

  /**
   * An empty name never reaches storage; it yields null.
   */
  suspend fun `access$22700`(context: Context, name: String) =
    if (name.isEmpty()) {
      null
    } else {
      // A new entry gets a fresh path and the current time, and zzg decides which existing caches
      // to drop.
      zzc.`access$22700`(
        context,
        ImplicitCacheMetadata(name, zzpc.zza(), System.currentTimeMillis()),
      ) { currentCaches ->
        zzg(this, currentCaches)
      }
    }

  suspend fun `access$23000`(context: Context, name: String) =
    if (name.isEmpty()) null else zzc.`access$23000`(context, name)
}
