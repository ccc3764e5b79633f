package com.google.android.gms.internal.mlkit_genai_prompt

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [zzpb.zzg] with a [zzoj] block for the key [zzd] and returns its
 * result.
 */
internal class zzok(
  private val zzb: zzpb,
  private val zzc: Context,
  private val zzd: String,
) : suspend (CoroutineScope) -> Any? {
  override suspend fun invoke(scope: CoroutineScope): Any? {
    // The result of zzg is passed through untyped, so callers must cast it themselves.
    return zzb.zzg(zzc, zzoj(zzd, zzb, zzc))
  }
}
