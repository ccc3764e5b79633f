/*
 * Runs one content request on the held model and settles the completer with either the returned
 * response or the thrown exception.
 */
package com.google.mlkit.genai.prompt.java

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.mlkit.genai.prompt.GenerateContentRequest
import com.google.mlkit.genai.prompt.GenerateContentResponse

internal suspend fun generateContentCoroutine(
  completer: CallbackToFutureAdapter.Completer<GenerateContentResponse>,
  owner: ModelHolder,
  request: GenerateContentRequest
) {
  try {
    completer.set(owner.model.generateContent(request))
  } catch (e: Exception) {
    // Coroutine cancellation also lands here, because CancellationException extends Exception.
    completer.setException(e)
  }
}
