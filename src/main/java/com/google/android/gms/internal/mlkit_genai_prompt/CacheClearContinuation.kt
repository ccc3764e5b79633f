/*
 * Stores the incoming state, then calls clearExplicitCaches on the owning GenAiPromptClient and
 * returns that suspend call's result.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

/** Continuation result wrapper for [GenAiPromptClient.clearExplicitCaches]. */
internal class CacheClearContinuation(private val owner: GenAiPromptClient) {
  private var result: Any? = null

  suspend operator fun invoke(state: Any?): Any? {
    result = state
    return owner.clearExplicitCaches()
  }
}
