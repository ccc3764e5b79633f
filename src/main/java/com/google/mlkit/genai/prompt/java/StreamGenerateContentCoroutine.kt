package com.google.mlkit.genai.prompt.java

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import com.google.mlkit.genai.common.StreamingCallback

/** Runs the streaming generation in the coroutine context and completes [completer] with its result or error. */
internal class StreamGenerateContentCoroutine(
  private val completer: Completer<Any>,
  private val modelHolder: ModelHolder,
  private val prompt: String,
  private val callback: StreamingCallback
) {
  /**
   * Runs until the model finishes streaming, so the completer is set only after the last chunk has
   * reached the callback.
   */
  suspend fun invoke() {
    try {
      val result = modelHolder.model.generateContent(prompt, callback)
      completer.set(result)
    } catch (e: Exception) {
      // CancellationException is an Exception, so a cancelled job also lands here and fails the
      // future.
      completer.setException(e)
    }
  }
}
