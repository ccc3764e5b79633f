/*
 * Calls clearImplicitCaches on the owner, then completes the future with null, or with any thrown
 * Exception instead.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import androidx.concurrent.futures.CallbackToFutureAdapter

internal class ClearCachesAction(
  private val owner: GenAiPromptClient,
  private val completer: CallbackToFutureAdapter.Completer<Unit>,
) {
  suspend operator fun invoke() {
    try {
      owner.clearImplicitCaches()
      completer.set(null)
    } catch (e: Exception) {
      completer.setException(e)
    }
  }
}
