package com.google.mlkit.genai.prompt

/**
 * Alternative no-op GenerateContentRequest.Builder initializer.
 */
public val EmptyGenerateContentRequestInitAlt: (GenerateContentRequest.Builder) -> Unit = {}
