/*
 * Returns a copy of the map passed as the lambda's first argument. The copy is made with toMap, so
 * later changes to the live index do not show in the result. The map is held in zza between create
 * and invokeSuspend, and the body never suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.google.android.gms.internal.mlkit_genai_prompt

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class zzot(
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
  private var zza: Any? = null
  override fun invokeSuspend(result: Result<Any?>): Any? {
    result.getOrThrow()
    return (zza as Map<Any?, Any?>).toMap()
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val continuation = zzot(completion as Continuation<Any?>?)
    continuation.zza = value
    return continuation as Continuation<Unit>
  }

  override fun invoke(p1: Any?, p2: Any?): Any? =
      (create(p1, p2 as Continuation<*>) as zzot).invokeSuspend(Result.success(Unit))

}
