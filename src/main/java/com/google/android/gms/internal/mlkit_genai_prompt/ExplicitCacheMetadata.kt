/*
 * ExplicitCacheMetadata holds a cache entry's name, storage path and prompt prefix. toJson writes
 * these under the keys name, path and prompt_prefix. Two entries are equal only when all three
 * fields match.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import org.json.JSONObject

/** Metadata for explicit context caching. */
class ExplicitCacheMetadata(
  override val name: String,
  override val path: String,
  val promptPrefix: String,
) : CacheEntry {
  override fun toJson(): JSONObject {
    val json = JSONObject()
    json.put("name", name)
    json.put("path", path)
    json.put("prompt_prefix", promptPrefix)
    return json
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ExplicitCacheMetadata) return false

    if (name != other.name) return false
    if (path != other.path) return false
    if (promptPrefix != other.promptPrefix) return false

    return true
  }

  /**
   * Combines the same three fields that equals compares, with multiplier 31, so entries that are
   * equal hash alike.
   */
  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + path.hashCode()
    result = 31 * result + promptPrefix.hashCode()
    return result
  }

  override fun toString(): String =
    "ExplicitCacheMetadata(name=$name, path=$path, promptPrefix=$promptPrefix)"
}
