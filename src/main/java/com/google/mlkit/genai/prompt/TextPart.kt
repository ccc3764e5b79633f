package com.google.mlkit.genai.prompt

/** Text part in a multimodal prompt. */
public data class TextPart(
  public val textString: String
) : Part()
