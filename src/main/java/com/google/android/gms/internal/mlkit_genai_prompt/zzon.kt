package com.google.android.gms.internal.mlkit_genai_prompt

/**
 * Continuation for the suspending [zzpb.zze] method.
 */
internal class zzon(
  private val zzb: zzpb,
) {
  /**
   * Passes null where zze takes its context, so zze must accept a null context.
   */
  suspend fun invokeSuspend(): Any? = zzb.zze(null)
}
