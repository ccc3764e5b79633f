/*
 * Stores the resume value, then calls processPromptInternal on the owner with all three arguments
 * null.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

/** Continuation result wrapper for [GenAiPromptClient.processPromptInternal]. */
internal class ProcessPromptContinuation(private val owner: GenAiPromptClient) {
  private var state: Any? = null

  suspend operator fun invoke(result: Any?): Any? {
    state = result
    return owner.processPromptInternal(null, null, null)
  }
}
