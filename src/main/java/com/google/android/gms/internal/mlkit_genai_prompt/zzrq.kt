package com.google.android.gms.internal.mlkit_genai_prompt

import org.json.JSONObject

/**
 * Parser for converting JSON representation of implicit cache metadata. It extends the
 * zzpe interface and is specific for ImplicitCacheMetadata.
 */
object zzrq : zzpe {

  /**
   * Every field is required; getString and getLong throw JSONException when a key is absent or not
   * convertible.
   */
  override fun zza(jsonObject: JSONObject): zzpd {
    val name = jsonObject.getString("id")
    val path = jsonObject.getString("path")
    val lastAccessTime = jsonObject.getLong("last_access_time")
    return ImplicitCacheMetadata(name, path, lastAccessTime)
  }
}
