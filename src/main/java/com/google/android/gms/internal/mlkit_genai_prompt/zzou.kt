/*
 * Loads the cache index from the file that zzpb.zzb names, parsing its text as a JSON array
 * through zzpb.zzq. A missing, blank, unreadable or malformed file yields an empty map rather than
 * a thrown read or parse error.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.google.android.gms.internal.mlkit_genai_prompt

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.io.readText
import kotlin.jvm.functions.Function2
import org.json.JSONArray
import org.json.JSONException

internal class zzou(
    private val zza: zzpb,
    private val zzb: Context,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
  override fun invokeSuspend(result: Result<Any?>): Any? {
    result.getOrThrow()
        val file: File = zzpb.zzb(zza, zzb)
        if (!file.exists()) {
          return emptyMap<Any?, Any?>()
        }
        try {
          val contents = file.readText()
          if (contents.isNotBlank()) {
            return zzpb.zzq(zza, JSONArray(contents))
          } else {
            return emptyMap<Any?, Any?>()
          }
        } catch (e: IOException) {
          Log.e(TAG, "Failed to read cache index file.", e)
          return emptyMap<Any?, Any?>()
        } catch (e: JSONException) {
          Log.e(TAG, "Cache index file is corrupted.", e)
          // A corrupt file is deleted so that the next load starts from an empty index instead of
          // failing on the same text again.
          file.delete()
          return emptyMap<Any?, Any?>()
        }
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
      zzou(zza, zzb, completion as Continuation<Any?>?) as Continuation<Unit>

  override fun invoke(p1: Any?, p2: Any?): Any? =
      (create(p1, p2 as Continuation<*>) as zzou).invokeSuspend(Result.success(Unit))

}

private const val TAG = "CacheFileManager"
