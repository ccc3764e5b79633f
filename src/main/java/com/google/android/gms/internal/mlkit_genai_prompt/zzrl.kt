package com.google.android.gms.internal.mlkit_genai_prompt

import androidx.concurrent.futures.CallbackToFutureAdapter

/** Runs zzrm's warmup and reports the outcome to the completer. */
internal class zzrl(
  private val owner: zzrm,
  private val completer: CallbackToFutureAdapter.Completer<Void?>,
) {
  suspend operator fun invoke() {
    try {
      // The completer is set only after warmup returns, so callers of the future see completion
      // strictly after it.
      owner.warmup()
      completer.set(null)
    } catch (e: Exception) {
      // Any failure in warmup reaches the future as an exception instead of escaping this
      // coroutine.
      completer.setException(e)
    }
  }
}
