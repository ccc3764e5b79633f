package com.google.android.gms.internal.mlkit_genai_prompt

/**
 * Continuation for the suspending [zzpb.zzd] method.
 */
internal class zzol(
  private val zzd: zzpb,
) {
  /**
   * Passes null where zzd takes its argument, so zzd must accept null here.
   */
  suspend fun invokeSuspend(): Any? = zzd.zzd(null)
}
