/*
 * Opens a cached file for reading, or drops its index entry when the file is gone. The path joins
 * the directory from zzpb.zza with the entry's zzb(), and zza() is the name used for logging and
 * clean-up. zzb holds the resume label: 0 on first entry and 1 after the suspending call to
 * zzpb.zzc. The name is kept in zza across that suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.google.android.gms.internal.mlkit_genai_prompt

import android.content.Context
import android.os.ParcelFileDescriptor
import android.util.Log
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class zzop(
    private val zzc: zzpd,
    private val zzd: zzpb,
    private val zze: Context,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
  private var zza: Any? = null
  private var zzb: Int = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    val name: String
    val removed: Any?
    if (zzb == 0) {
      result.getOrThrow()
      name = zzc.zza()
      val cacheFile = File(zzpb.zza(zzd, zze), zzc.zzb())
      removed = try {
        if (cacheFile.exists()) {
          // An existing file returns its descriptor at once and leaves the index untouched.
          return ParcelFileDescriptor.open(cacheFile, 0x10000000)
        }
        Log.w(TAG, "Cache file not found for name: $name. Cleaning up index.")
        zza = name
        zzb = 1
        // The name and label are saved before this call so that the resumed branch can rebuild its
        // state if zzpb.zzc suspends.
        zzpb.zzc(zzd, zze, name, this)
      } catch (e: IOException) {
        Log.e(TAG, "Failed to open cache for reading", e)
        return null
      }
      if (removed === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
      }
    } else {
      // Resumed after the index clean-up.
      name = zza as String
      removed = try {
        result.getOrThrow()
      } catch (e: IOException) {
        Log.e(TAG, "Failed to open cache for reading", e)
        return null
      }
    }
    // Whatever zzpb.zzc returns, a missing file ends in null, with a FileNotFoundException logged
    // for that name.
    removed as Boolean
    val error = FileNotFoundException("Cache file not found for name: $name")
    Log.e(TAG, "Failed to open cache for reading", error)
    return null
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
      zzop(zzc, zzd, zze, completion as Continuation<Any?>?) as Continuation<Unit>

  override fun invoke(p1: Any?, p2: Any?): Any? =
      (create(p1, p2 as Continuation<*>) as zzop).invokeSuspend(Result.success(Unit))

}

private const val TAG = "CacheFileManager"
