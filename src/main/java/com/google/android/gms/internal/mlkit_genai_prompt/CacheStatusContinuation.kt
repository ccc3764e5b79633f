package com.google.android.gms.internal.mlkit_genai_prompt

/** Continuation result wrapper for [GenAiPromptClient.getCacheStatus] coroutine body. */
internal class CacheStatusContinuation(private val owner: GenAiPromptClient) {
  private var result: Any? = null

  /**
   * Records the resumed value, then re-enters the owner's getCacheStatus.
   */
  suspend operator fun invoke(state: Any?): Any? {
    result = state
    return owner.getCacheStatus()
  }
}
