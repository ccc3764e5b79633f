/*
 * Looks up one index entry. invoke receives the name-to-entry map and create stores it in zza. The
 * body returns the value stored under key zzb, or null when that key is absent. It only reads,
 * never changes the map, and never suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.google.android.gms.internal.mlkit_genai_prompt

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class zzos(
    private val zzb: String,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
  private var zza: Any? = null

  override fun invokeSuspend(result: Result<Any?>): Any? {
    result.getOrThrow()
    return (zza as Map<Any?, Any?>)[zzb]
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val continuation = zzos(zzb, completion as Continuation<Any?>?)
    continuation.zza = value
    return continuation as Continuation<Unit>
  }

  override fun invoke(p1: Any?, p2: Any?): Any? =
      (create(p1, p2 as Continuation<*>) as zzos).invokeSuspend(Result.success(Unit))

}
