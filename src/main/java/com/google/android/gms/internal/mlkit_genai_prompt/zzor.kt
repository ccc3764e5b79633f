/*
 * Opens a cache file for writing after first recording its entry in the index. Label 0 builds the
 * path and a zzoq update and runs it through zzpb.zzg. Label 1 resumes from that call, with the
 * name and file kept in zza and zzb. Label 2 resumes after an open failure. Only a successful open
 * returns a descriptor; a failed open yields null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.google.android.gms.internal.mlkit_genai_prompt

import android.content.Context
import android.os.ParcelFileDescriptor
import android.util.Log
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class zzor(
    private val zzd: zzpd,
    private val zze: zzpb,
    private val zzf: Context,
    private val zzg: ((Map<String, zzpd>) -> Collection<zzpd>)?,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
  private var zza: Any? = null
  private var zzb: Any? = null
  private var zzc: Int = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    val label = this.zzc
    val file: File
    val name: String
    if (label != 0) {
      // Label 2: resumed after dropping the index entry of a file that could not be opened.
      if (label != 1) {
        result.getOrThrow() as Boolean
        return null
      }
      file = this.zzb as File
      name = this.zza as String
      result.getOrThrow()
    } else {
      result.getOrThrow()
      name = zzd.zza()
      file = File(zzpb.zza(zze, zzf), zzd.zzb())
      // The eviction policy zzg is passed on so that eviction happens in the same index update as
      // the insert.
      val update: Function2<Any?, Any?, Any?> = zzoq(name, zze, zzf, zzd, zzg, null)
      this.zza = name
      this.zzb = file
      this.zzc = 1
      if (zzpb.zzg(zze, zzf, update, this) === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
      }
    }
    try {
      return ParcelFileDescriptor.open(file, 0x28000000)
    } catch (e: IOException) {
      Log.e(TAG, "Failed to open cache for writing", e)
      // zza and zzb are cleared before suspending, which drops references that the label-2 resume
      // does not use.
      this.zza = null
      this.zzb = null
      this.zzc = 2
      // The entry was added before the open, so a failed open asks zzpb.zzc to drop it by name.
      // This keeps the index from pointing at a file that could not be opened.
      val removed = zzpb.zzc(zze, zzf, name, this)
      if (removed === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
      }
      removed as Boolean
      return null
    }
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
      zzor(zzd, zze, zzf, zzg, completion as Continuation<Any?>?) as Continuation<Unit>

  override fun invoke(p1: Any?, p2: Any?): Any? =
      (create(p1, p2 as Continuation<*>) as zzor).invokeSuspend(Result.success(Unit))

}

private const val TAG = "CacheFileManager"
