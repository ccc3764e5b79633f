/*
 * Stores the resume state, then calls generatePromptInternal on the owner with all three arguments
 * null.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

/** Continuation result wrapper for [GenAiPromptClient.generatePromptInternal]. */
internal class PromptGenerationContinuation(private val owner: GenAiPromptClient) {
  private var result: Any? = null

  suspend operator fun invoke(state: Any?): Any? {
    result = state
    return owner.generatePromptInternal(null, null, null)
  }
}
