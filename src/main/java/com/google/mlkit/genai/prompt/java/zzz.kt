/*
 * Completes the completer with checkStatus() on zzaf.zza(holder), or with any exception that call
 * throws.
 */
package com.google.mlkit.genai.prompt.java

import androidx.concurrent.futures.CallbackToFutureAdapter

internal suspend fun zzz(
  completer: CallbackToFutureAdapter.Completer<Any?>,
  holder: zzaf,
) {
  try {
    val res = zzaf.zza(holder).checkStatus()
    completer.set(res)
  } catch (e: Exception) {
    completer.setException(e)
  }
}
