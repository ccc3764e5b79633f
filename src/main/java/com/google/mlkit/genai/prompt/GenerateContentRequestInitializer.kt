package com.google.mlkit.genai.prompt

/**
 * No-op GenerateContentRequest.Builder initializer.
 */
public val GenerateContentRequestInitializer: (GenerateContentRequest.Builder) -> Unit = {}
