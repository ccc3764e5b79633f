/*
 * Runs a suspending transform zzc on the index map, saves the index with zzpb.zzi, and returns the
 * transform's outcome. zza is the label, and zzb is reused: it first holds the index from create,
 * then holds the outcome once the transform finishes. Label 1 resumes after the transform
 * suspends, and label 2 resumes after the save suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.google.android.gms.internal.mlkit_genai_prompt

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class zzoy(
    private val zzc: Function2<Any?, Any?, Any?>,
    private val zzd: zzpb,
    private val zze: Context,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
  private var zza: Int = 0
  private var zzb: Any? = null

  override fun invokeSuspend(result: Result<Any?>): Any? {
    val label = this.zza
    val index: Map<Any?, Any?>
    val outcome: Any?
    if (label != 0) {
      // Label 2: the index has been saved and zzb holds the transform's outcome.
      if (label != 1) {
        val saved = this.zzb
        result.getOrThrow()
        return saved
      }
      index = this.zzb as Map<Any?, Any?>
      outcome = result.getOrThrow()
    } else {
      result.getOrThrow()
      index = this.zzb as Map<Any?, Any?>
      this.zzb = index
      this.zza = 1
      outcome = zzc.invoke(index, this)
      if (outcome === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
      }
    }
    // The outcome is stored before the save so that label 2 can return it after zzpb.zzi resumes.
    // The save receives the same map the transform worked on, so the transform's edits are passed
    // to it.
    this.zzb = outcome
    this.zza = 2
    if (zzpb.zzi(zzd, zze, index, this) !== COROUTINE_SUSPENDED) {
      return outcome
    }
    return COROUTINE_SUSPENDED
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val continuation = zzoy(zzc, zzd, zze, completion as Continuation<Any?>?)
    continuation.zzb = value
    return continuation as Continuation<Unit>
  }

  override fun invoke(p1: Any?, p2: Any?): Any? =
      (create(p1, p2 as Continuation<*>) as zzoy).invokeSuspend(Result.success(Unit))

}
