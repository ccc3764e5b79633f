package com.google.mlkit.genai.prompt

/**
 * No-op GenerateContentRequest.Builder initializer.
 */
public val EmptyGenerateContentRequestInit: (GenerateContentRequest.Builder) -> Unit = {}
