package com.google.android.gms.internal.mlkit_genai_prompt

import android.content.Context

/**
 * Removes the entry for [zzb] from the map and, if it was present,
 * passes it to [zzpb.zzr] and returns that result; returns false when
 * there was no entry for the key.
 */
internal class zzoj(
  private val zzb: String,
  private val zzc: zzpb,
  private val zzd: Context,
) : suspend (MutableMap<String, zzpd>) -> Boolean {
  override suspend fun invoke(entries: MutableMap<String, zzpd>): Boolean {
    // A missing key returns false without calling zzr; a present one is removed before zzr runs.
    val entry = entries.remove(zzb) ?: return false
    // The entry is already gone from the map, so a false result here does not restore it.
    return zzc.zzr(zzd, entry)
  }
}
