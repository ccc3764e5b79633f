package com.google.mlkit.genai.prompt

/**
 * Creates a [ModelConfig] by applying [init] to a new [ModelConfig.Builder].
 */
public fun modelConfig(init: ModelConfig.Builder.() -> Unit): ModelConfig = ModelConfig.builder().apply(init).build()
