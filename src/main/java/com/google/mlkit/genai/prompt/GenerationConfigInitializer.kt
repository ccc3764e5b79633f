package com.google.mlkit.genai.prompt

/**
 * No-op GenerationConfig.Builder initializer.
 */
public val GenerationConfigInitializer: (GenerationConfig.Builder) -> Unit = {}
