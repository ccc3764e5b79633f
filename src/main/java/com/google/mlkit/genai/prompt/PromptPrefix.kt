package com.google.mlkit.genai.prompt

/**
 * Prefix text for a prompt.
 *
 * @property textString
 */
public data class PromptPrefix(
  val textString: String
)
