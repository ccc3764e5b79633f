/*
 * Bound suspend reference: invoking it passes the request and the streaming callback, either
 * possibly null, straight to the receiver's generateContentInternal.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import com.google.mlkit.genai.common.StreamingCallback
import com.google.mlkit.genai.prompt.GenerateContentRequest

internal class GenerateContentReference(private val receiver: GenAiPromptClient) {
  suspend operator fun invoke(
    request: GenerateContentRequest?,
    callback: StreamingCallback?,
  ): Any? {
    return receiver.generateContentInternal(request, callback)
  }
}
