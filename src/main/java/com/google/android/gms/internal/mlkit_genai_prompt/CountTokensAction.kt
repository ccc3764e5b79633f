/*
 * Forwards its stored request, which may be null, to the owner's countTokens and returns that
 * result unchanged.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import com.google.mlkit.genai.prompt.GenerateContentRequest

internal class CountTokensAction(
  private val owner: GenAiPromptClient,
  private val request: GenerateContentRequest?,
) {
  suspend operator fun invoke(): Any? {
    return owner.countTokens(request)
  }
}
