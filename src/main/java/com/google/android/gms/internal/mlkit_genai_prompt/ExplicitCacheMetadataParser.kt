/*
 * Rebuilds ExplicitCacheMetadata from the keys toJson writes; getString throws JSONException if
 * any key is missing.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import org.json.JSONObject

/** JSON parser for [ExplicitCacheMetadata]. */
internal object ExplicitCacheMetadataParser : JsonParser {
  override fun fromJson(jsonObject: JSONObject): CacheEntry {
    return ExplicitCacheMetadata(
      name = jsonObject.getString("name"),
      path = jsonObject.getString("path"),
      promptPrefix = jsonObject.getString("prompt_prefix"),
    )
  }
}
