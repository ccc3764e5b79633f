/*
 * Replaces the whole contents of a mutable map, received as the lambda's first argument, with the
 * entries of zzb. create stores that argument in zza, and invoke runs the body once without
 * suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.google.android.gms.internal.mlkit_genai_prompt

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class zzoo(
    private val zzb: Map<Any?, Any?>,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
  private var zza: Any? = null

  override fun invokeSuspend(result: Result<Any?>): Any? {
    result.getOrThrow()
    val targetMap = this.zza as MutableMap<Any?, Any?>
    // Clearing first means keys that are absent from zzb are dropped; putAll alone would keep
    // those stale keys.
    targetMap.clear()
    targetMap.putAll(zzb)
    return Unit
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val continuation = zzoo(zzb, completion as Continuation<Any?>?)
    continuation.zza = value
    return continuation as Continuation<Unit>
  }

  override fun invoke(p1: Any?, p2: Any?): Any? =
      (create(p1, p2 as Continuation<*>) as zzoo).invokeSuspend(Result.success(Unit))

}
