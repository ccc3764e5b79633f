/*
 * Wraps the zzpb.zze call as a suspend function of CoroutineScope, usable wherever such a block is
 * expected.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [zzpb.zze] against the captured context.
 */
internal class zzom(
  private val zzb: zzpb,
  private val zzc: Context,
) : suspend (CoroutineScope) -> Unit {
  /**
   * The scope argument is ignored; only the context given at construction reaches zze.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    zzb.zze(zzc)
  }
}
