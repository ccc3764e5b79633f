/*
 * Saves the resume state, then calls generateContentInternal on the owner with a null request and
 * null callback.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

/** Continuation result wrapper for [GenAiPromptClient.generateContentInternal] coroutine body. */
internal class GenerateContentContinuation(private val owner: GenAiPromptClient) {
  private var result: Any? = null

  suspend operator fun invoke(state: Any?): Any? {
    result = state
    return owner.generateContentInternal(null, null)
  }
}
