/*
 * Sends plain prompt text to the held model, then completes the completer with the response or
 * fails it with any caught Exception.
 */
package com.google.mlkit.genai.prompt.java

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.mlkit.genai.prompt.GenerateContentResponse

internal suspend fun generateContentTextCoroutine(
    completer: CallbackToFutureAdapter.Completer<GenerateContentResponse>,
    owner: ModelHolder,
    text: String
) {
  try {
    completer.set(owner.model.generateContent(text))
  } catch (e: Exception) {
    completer.setException(e)
  }
}
