@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.google.android.gms.internal.mlkit_genai_prompt

import android.content.Context
import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Index update that runs with the mutable name-to-entry map as its first argument. It records
 * entry zze under name zzb and then applies the optional eviction policy zzf. Any previous entry
 * under the same name is handed to zzpb.zzr before it is replaced. The policy sees the index with
 * the new entry already in it.
 */
internal class zzoq(
    private val zzb: String,
    private val zzc: zzpb,
    private val zzd: Context,
    private val zze: zzpd,
    private val zzf: ((Map<String, zzpd>) -> Collection<zzpd>)?,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
  private var zza: Any? = null

  override fun invokeSuspend(result: Result<Any?>): Any? {
    result.getOrThrow()
        val index = this.zza as MutableMap<Any?, Any?>
        val oldEntry: zzpd? = index.get(zzb) as zzpd?
        if (oldEntry != null) {
          Log.i(TAG, "Overwriting cache with name '$zzb'.")
          zzpb.zzr(zzc, zzd, oldEntry)
        }
        index.put(zzb, zze)
        if (zzf != null) {
          val entriesToEvict = zzf.invoke(index as Map<String, zzpd>)
          for (entryToEvict in entriesToEvict) {
            // The entry being written is skipped even when the policy picks it. For example, a
            // policy that returns [old, new] removes only old and logs a warning for new.
            if (entryToEvict.zza() == zze.zza()) {
              Log.w(TAG, "Eviction policy attempts to delete cache being written: " + entryToEvict.zza())
              continue
            }
            val removedEntry = index.remove(entryToEvict.zza()) as zzpd?
            if (removedEntry != null) {
              zzpb.zzr(zzc, zzd, removedEntry)
            }
          }
        }
        return Unit
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val continuation = zzoq(zzb, zzc, zzd, zze, zzf, completion as Continuation<Any?>?)
    continuation.zza = value
    return continuation as Continuation<Unit>
  }

  override fun invoke(p1: Any?, p2: Any?): Any? =
      (create(p1, p2 as Continuation<*>) as zzoq).invokeSuspend(Result.success(Unit))

}

private const val TAG = "CacheFileManager"
