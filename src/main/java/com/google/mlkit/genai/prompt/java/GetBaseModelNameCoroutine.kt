package com.google.mlkit.genai.prompt.java

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer

/** Fetches the base model name in the coroutine context and completes [completer] with it or with the error. */
internal class GetBaseModelNameCoroutine(
  private val completer: Completer<Any>,
  private val modelHolder: ModelHolder
) {
  /**
   * Completes the future exactly once: with the name, or with whatever the model lookup throws.
   */
  suspend fun invoke() {
    try {
      val baseModelName = modelHolder.model.getBaseModelName()
      completer.set(baseModelName)
    } catch (e: Exception) {
      // Cancellation of the job also reaches this branch.
      completer.setException(e)
    }
  }
}
