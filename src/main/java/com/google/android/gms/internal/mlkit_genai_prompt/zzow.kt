/*
 * Index update that stores entry zzc under name zzb in the mutable map passed as the first
 * argument, without running any eviction. The map arrives through create into zza.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.google.android.gms.internal.mlkit_genai_prompt

import android.content.Context
import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class zzow(
    private val zzb: String,
    private val zzc: zzpd,
    private val zzd: zzpb,
    private val zze: Context,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
  private var zza: Any? = null
  override fun invokeSuspend(result: Result<Any?>): Any? {
    result.getOrThrow()
        val index = this.zza as MutableMap<Any?, Any?>
        val existingEntry: zzpd? = index.get(zzb) as zzpd?
        if (existingEntry != null) {
          Log.i(TAG, "Overwriting cache with name '$zzb'.")
          // A replaced entry goes to zzpb.zzr only when its zzb() differs from the new entry's.
          // The path code uses zzb() as the file name. If both entries give the same file name,
          // the old entry is simply overwritten and the file the new entry uses is not handed off.
          if (existingEntry.zzb() != zzc.zzb()) {
            zzpb.zzr(zzd, zze, existingEntry)
          }
        }
        index.put(zzb, zzc)
        return Unit
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val continuation = zzow(zzb, zzc, zzd, zze, completion as Continuation<Any?>?)
    continuation.zza = value
    return continuation as Continuation<Unit>
  }

  override fun invoke(p1: Any?, p2: Any?): Any? =
      (create(p1, p2 as Continuation<*>) as zzow).invokeSuspend(Result.success(Unit))

}

private const val TAG = "CacheFileManager"
