/*
 * A builder step that copies the prompt prefix from ExplicitCacheMetadata into a
 * GenerateContentRequest.Builder as a new PromptPrefix.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import com.google.mlkit.genai.prompt.GenerateContentRequest
import com.google.mlkit.genai.prompt.PromptPrefix

internal class PromptPrefixBuilderAction(private val source: ExplicitCacheMetadata) :
  (GenerateContentRequest.Builder) -> Unit {

  override fun invoke(builder: GenerateContentRequest.Builder) {
    builder.setPromptPrefix(PromptPrefix(source.promptPrefix))
  }
}
