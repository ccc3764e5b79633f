/*
 * Records the resume state, then calls the owner's countTokens with a null request.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

internal class CountTokensContinuation(private val owner: GenAiPromptClient) {
  private var result: Any? = null

  suspend operator fun invoke(state: Any?): Any? {
    result = state
    return owner.countTokens(null)
  }
}
