@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.android.gms.internal.mlkit_genai_prompt

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state for zzpb.zzf; the sign bit of zze marks a resumed call.
internal class zzov(
    private val zzd: zzpb,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
  var zza: Any? = null
  var zzb: Any? = null
  var zzc: Any? = null
  var zze: Int = 0
  override fun invokeSuspend(result: Result<Any?>): Any? {
    zzc = result.value
    zze = zze or Int.MIN_VALUE
    return zzpb.zzf(zzd, null, null, this)
  }
}
