package com.google.android.gms.internal.mlkit_genai_prompt

import android.content.Context

/**
 * Passes the value of every map entry to [zzpb.zzr] and removes each
 * entry from the map once it has been handled.
 */
internal class zzoh(
  private val zzb: zzpb,
  private val zzc: Context,
) : suspend (MutableMap<String, zzpd>) -> Unit {
  override suspend fun invoke(input: MutableMap<String, zzpd>) {
    // Removing through the iterator is the only way to drop entries mid-loop without a
    // ConcurrentModificationException.
    val entries = input.entries.iterator()
    while (entries.hasNext()) {
      val entry = entries.next()
      zzb.zzr(zzc, entry.value)
      // Each entry leaves the map only after zzr returns, so an exception keeps it and the rest.
      entries.remove()
    }
  }
}
