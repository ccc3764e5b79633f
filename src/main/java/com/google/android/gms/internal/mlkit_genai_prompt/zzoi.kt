package com.google.android.gms.internal.mlkit_genai_prompt

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [zzpb.zzg] with a [zzoh] block, draining every entry of the map.
 */
internal class zzoi(
  private val zzb: zzpb,
  private val zzc: Context,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The drain block is handed to zzg rather than run on the map here.
    zzb.zzg(zzc, zzoh(zzb, zzc))
  }
}
