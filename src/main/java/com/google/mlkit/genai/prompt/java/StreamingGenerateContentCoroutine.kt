/*
 * Runs one request on the held model with the streaming callback passed along, then settles the
 * completer with the final returned response or with any caught Exception.
 */
package com.google.mlkit.genai.prompt.java

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.mlkit.genai.common.StreamingCallback
import com.google.mlkit.genai.prompt.GenerateContentRequest
import com.google.mlkit.genai.prompt.GenerateContentResponse

internal suspend fun streamingGenerateContentCoroutine(
  completer: CallbackToFutureAdapter.Completer<GenerateContentResponse>,
  owner: ModelHolder,
  request: GenerateContentRequest,
  callback: StreamingCallback
) {
  try {
    // The future is completed only after this call returns.
    completer.set(owner.model.generateContent(request, callback))
  } catch (e: Exception) {
    completer.setException(e)
  }
}
