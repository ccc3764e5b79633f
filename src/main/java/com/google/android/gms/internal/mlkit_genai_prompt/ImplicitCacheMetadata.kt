/*
 * Records an implicit cache's name, path and last access time as JSON.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import org.json.JSONObject

/** Cache metadata for implicit caches. */
data class ImplicitCacheMetadata(
  override val name: String,
  override val path: String,
  val lastAccessTime: Long,
) : zzpd {
  override fun zzc(): JSONObject {
    return JSONObject().apply {
      // The name is stored under the key id, not name.
      put("id", name)
      put("path", path)
      put("last_access_time", lastAccessTime)
    }
  }
}
